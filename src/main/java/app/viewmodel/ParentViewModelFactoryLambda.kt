/*
 * Chooses the ViewModel factory. The lazily resolved owner's default factory is used when the
 * owner offers one and it is non-null. In every other case, the fragment's own default factory is
 * returned.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ParentViewModelFactoryLambda(
   private val fragment: Fragment,
   private val lazyDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {

   override fun invoke(): ViewModelProvider.Factory {
      // Reading value resolves the lazy owner on first use, which runs whatever provider the lazy
      // delegate wraps.
      val viewModelStoreOwner = this.lazyDelegate.value
      if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
         val defaultViewModelProviderFactory: ViewModelProvider.Factory? = viewModelStoreOwner.defaultViewModelProviderFactory
         if (defaultViewModelProviderFactory != null) {
            return defaultViewModelProviderFactory
         }
      }
      // This is reached when the owner has no default factory to offer, for example when the owner
      // is not a HasDefaultViewModelProviderFactory.
      val defaultViewModelProviderFactory2 = this.fragment.defaultViewModelProviderFactory
      return defaultViewModelProviderFactory2
   }
}
