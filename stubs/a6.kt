// Stand-in for a file system (a6), over the local disk through java.nio.file.
package a6

import java.io.FileNotFoundException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import vk.z_2

open class c_2 {
    /** The entries of [dir]; FileNotFoundException when it does not exist. */
    fun g(dir: z_2): List<z_2> =
        try {
            Files.list(dir.path).use { entries -> entries.map { z_2(it) }.toList() }
        } catch (e: NoSuchFileException) {
            throw FileNotFoundException(e.message)
        }

    fun h(path: z_2): Metadata = Metadata(Files.isDirectory(path.path, LinkOption.NOFOLLOW_LINKS))

    /** Deletes one file or empty directory. */
    open fun d(path: z_2) {
        Files.delete(path.path)
    }

    /** A file's metadata: [b] is true for a directory. */
    class Metadata(val b: Boolean)
}
