/*
 * Supplies CreationExtras in order of precedence. The caller's provider result comes first. Next
 * come the owner's default extras, when the owner offers a default factory. Last comes
 * CreationExtras.Empty, so a value is always returned.
 */
package app.viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ParentCreationExtrasLambda(
   private val extrasProvider: Function0<CreationExtras?>?,
   private val lazyDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {

   override fun invoke(): CreationExtras {
      val function0 = this.extrasProvider
      if (function0 != null) {
         val creationExtras = function0.invoke()
         // A provider that returns null falls through to the owner, the same as having no provider
         // at all.
         if (creationExtras != null) {
            return creationExtras
         }
      }
      // Reading value here resolves the lazy owner if nothing has resolved it yet.
      val viewModelStoreOwner = this.lazyDelegate.value
      if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
         return viewModelStoreOwner.defaultViewModelCreationExtras
      }
      return CreationExtras.Empty
   }
}
