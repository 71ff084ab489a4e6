// Stand-in for a path on the file system a6.c_2 (vk).
package vk

import java.nio.file.Path

class z_2(val path: Path)
