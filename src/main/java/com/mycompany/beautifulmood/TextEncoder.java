/*
 * Turns text into UTF-8 bytes and then into MIME Base64, which splits the output into lines of at
 * most 76 characters separated by CRLF. Null text throws NullPointerException.
 */
package com.mycompany.beautifulmood;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes the text of a backup file (the SQL statements of DataExporter.exportAll) for writing to
 * BeautifulMoodBackup.txt: UTF-8 bytes in MIME Base64 (lines of 76 characters), so the file goes
 * through e-mail unchanged. BackupDecoder.decode reverses it.
 */
public class TextEncoder {

    public String encode(String text) {
        return Base64.getMimeEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
