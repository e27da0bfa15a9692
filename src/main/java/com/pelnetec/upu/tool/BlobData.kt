package com.pelnetec.upu.tool

/**
 * A git blob as the API returns it; content is the file's bytes in Base64.
 */
data class BlobData(
    var content: String
)
