// Stand-in for WorkManager's preference row (e5).
package e5

class d_2(val key: String?, val value: Long?)
