/*
 * Finds the concrete binding class from the subclass's generic superclass, so a subclass only
 * names its binding type and never inflates by hand; binding can be used once super.onCreate
 * returns.
 */
package com.belderio.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

// Shows VB's root, made by its static inflate(LayoutInflater)
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs a direct subclass that fixes VB to a concrete class, as ActivitySetWallpaper does;
        // a further subclass in between would break this cast.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        // inflate is static, so it is invoked with a null receiver.
        @Suppress("UNCHECKED_CAST")
        binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(binding.root)
    }
}
