/*
 * Returns the stored fragment itself on every call.
 */
package app.viewmodel

import androidx.fragment.app.Fragment

internal class ParentFragmentGetterLambda(private val fragment: Fragment) : Function0<Any?> {

   override fun invoke(): Any? {
      return this.fragment
   }
}
