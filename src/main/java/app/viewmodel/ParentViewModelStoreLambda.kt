/*
 * Returns the ViewModelStore of the lazily resolved owner, resolving that owner on the first call.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ParentViewModelStoreLambda(private val lazyDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {

   override fun invoke(): ViewModelStore {
      return this.lazyDelegate.value.viewModelStore
   }
}
