/*
 * Calls the provider and casts its result to ViewModelStoreOwner; any other result type throws
 * ClassCastException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelStoreOwner

internal class ParentViewModelStoreOwnerLambda(private val storeOwnerProvider: Function0<Any?>) : Function0<ViewModelStoreOwner> {

   override fun invoke(): ViewModelStoreOwner {
      return this.storeOwnerProvider.invoke() as ViewModelStoreOwner
   }
}
