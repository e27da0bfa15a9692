// Stand-in for the two remote services that SplashJavaActivity asks and that can't be had here: the
// gitee.com v5 git API (a repository's tree and its blobs) and the mockapi.eolink.com mock API.
// An HTTPS server on 127.0.0.1 answers both from a folder: <root>/gitee.com holds the files of the
// repository, <root>/mockapi.eolink.com/<path> the answer to a mock request for <path>. The JVM
// reaches it through -Djdk.net.hosts.file=stubs/hosts, and its certificate comes from the key store
// that -Djavax.net.ssl.trustStore names (the build makes it).
package stubs

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class StubServer(private val root: File, port: Int = 443) : Closeable {
    private val server = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = Gson()

    init {
        val password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray()
        val keys = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("javax.net.ssl.trustStore")).use { keys.load(it, password) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagers.init(keys, password)
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply {
            init(keyManagers.keyManagers, null, null)
        })
        server.createContext("/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
        server.start()
    }

    private fun answer(exchange: HttpExchange) {
        val host = exchange.requestHeaders.getFirst("Host").substringBefore(':')
        val folder = File(root, host)
        val path = exchange.requestURI.path
        val body = when {
            host == "gitee.com" && path.contains("/git/trees/") -> tree(folder)
            host == "gitee.com" && path.contains("/git/blobs/") -> blob(folder, path.substringAfterLast('/'))
            else -> File(folder, path).takeIf { it.isFile }?.readText()
        }
        val bytes = (body ?: """{"message":"404 Not Found"}""").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json;charset=utf-8")
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun files(folder: File) = folder.listFiles { file -> file.isFile }.orEmpty().sortedBy { it.name }

    private fun tree(folder: File): String {
        val shas = files(folder).associateWith { gitSha(it) }
        val entries = shas.map { (file, sha) ->
            mapOf("path" to file.name, "mode" to "100644", "type" to "blob", "sha" to hex(sha),
                "size" to file.length(), "url" to "https://gitee.com/api/v5/repos/git/blobs/${hex(sha)}")
        }
        val content = shas.entries.fold(ByteArray(0)) { acc, (file, sha) -> acc + "100644 ${file.name}\u0000".toByteArray() + sha }
        val sha = hex(sha1("tree ${content.size}\u0000".toByteArray() + content))
        return gson.toJson(mapOf("sha" to sha, "url" to "https://gitee.com/api/v5/repos/git/trees/$sha",
            "truncated" to false, "tree" to entries))
    }

    private fun blob(folder: File, sha: String): String? {
        val file = files(folder).firstOrNull { hex(gitSha(it)) == sha } ?: return null
        return gson.toJson(mapOf("sha" to sha, "size" to file.length(), "encoding" to "base64",
            "content" to Base64.getEncoder().encodeToString(file.readBytes())))
    }

    /** The id git gives a file's content. */
    private fun gitSha(file: File) = file.readBytes().let { sha1("blob ${it.size}\u0000".toByteArray() + it) }

    private fun sha1(bytes: ByteArray) = MessageDigest.getInstance("SHA-1").digest(bytes)

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    override fun close() = server.stop(0)
}
