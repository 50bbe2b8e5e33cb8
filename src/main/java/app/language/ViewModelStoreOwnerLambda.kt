/*
 * Calls the provider and casts its result to ViewModelStoreOwner; a result that is not an owner
 * throws ClassCastException.
 */
package app.language

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerLambda(private val storeOwnerProvider: Function0<Any?>) : Function0<ViewModelStoreOwner> {
   override fun invoke(): ViewModelStoreOwner {
      return this.storeOwnerProvider.invoke() as ViewModelStoreOwner
   }
}
