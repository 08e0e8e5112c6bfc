/*
 * Holds one category parsed by NetUtils.getCategories from the JSON fields of the same names.
 */
package com.belderio.model

data class ModelCategories(val category_name: String, val category_image: String, val package_name: String)
