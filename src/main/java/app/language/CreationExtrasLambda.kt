/*
 * Supplies CreationExtras for creating a ViewModel. The caller's provider result is used first. If
 * that is missing or null, the owner's default extras are used when it offers a default factory.
 * Otherwise the empty extras are returned.
 */
package app.language

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasLambda(
   private val extrasProvider: Function0<CreationExtras?>?,
   private val lazyDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
   override fun invoke(): CreationExtras {
      val provider = this.extrasProvider
      return (if (provider != null) provider.invoke() else null)
         ?: (this.lazyDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
         ?: CreationExtras.Empty
   }
}
