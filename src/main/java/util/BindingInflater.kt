/*
 * Finds the ViewBinding class among the owner's superclass type arguments and calls its static
 * inflate(LayoutInflater, ViewGroup, boolean) by reflection, always with attach set to false.
 */
package util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the binding class that a screen, dialog or fragment names as its type argument
 * (BaseVBActivity<ActivityMainBinding> inflates ActivityMainBinding), through its static inflate.
 */
object BindingInflater {

    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflate(owner: Any, inflater: LayoutInflater, parent: ViewGroup? = null): VB {
        var type = owner.javaClass.genericSuperclass
        while (true) {
            if (type is ParameterizedType) {
                val bindingClass = type.actualTypeArguments.firstOrNull {
                    it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)
                } as Class<*>?
                if (bindingClass != null) {
                    return bindingClass.getMethod(
                        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                    ).invoke(null, inflater, parent, false) as VB
                }
                // A parameterized superclass with no binding argument, such as one passing a type
                // variable on, moves the search one class further up.
                type = (type.rawType as Class<*>).genericSuperclass
            } else {
                // Reaching a class with no superclass, which is Object, ends the search with an
                // exception.
                type = (type as Class<*>).genericSuperclass
                    ?: throw IllegalStateException("${owner.javaClass.name} names no binding class")
            }
        }
    }
}
