/*
 * Picks the factory used to create a ViewModel. The lazily resolved owner's default factory is
 * used when the owner provides one. Otherwise the fragment's own default factory is used.
 */
package app.language

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryLambda(
   private val fragment: Fragment,
   private val lazyDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
   override fun invoke(): ViewModelProvider.Factory {
      // Reading value resolves the lazy owner the first time it is called.
      return (this.lazyDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
         ?: this.fragment.defaultViewModelProviderFactory
   }
}
