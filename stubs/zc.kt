// Stand-in for an outside marker interface (zc) with no members.
package zc

interface g_2
