/*
 * Returns the stored fragment itself on every call.
 */
package app.language

import androidx.fragment.app.Fragment

internal class FragmentGetterLambda(private val fragment: Fragment) : Function0<Any?> {
   override fun invoke(): Any? {
      return this.fragment
   }
}
