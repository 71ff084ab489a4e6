// Stand-in for a descriptor of Kotlin reflection (hi): only its type parameters.
package hi

class b_2(private val typeParameters: List<ei.e_2.TypeParameter>) {
    fun u(): List<ei.e_2.TypeParameter> = typeParameters
}
