// Stand-in for Kotlin reflection's type substitutions (tj).
package tj

/** A substitution from type constructors to projections. */
class y0_2(
    val map: Map<ei.e_2.TypeConstructor, fc.g_2.Projection>,
    val approximateCapturedTypes: Boolean
)
