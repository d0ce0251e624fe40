/*
 * Closes file streams without throwing and extracts a ZIP archive into a target folder. unzip
 * walks the entries in order, resolves each one against the target folder, skips any whose
 * canonical path falls outside it, creates directories as needed and copies file data through a 1
 * KB buffer. The closeQuietly overloads accept null and print close errors instead of throwing.
 */
package com.solrelia.smartmedic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class CompressionUtil {
    /**
     * Does nothing for null; a close failure is printed and not rethrown.
     */
    public static void closeQuietly(FileInputStream fileInputStream) {
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeQuietly(FileOutputStream fileOutputStream) {
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the target folder first, so the canonical-path check below has an existing base to
     * resolve against.
     */
    public static void unzip(String zipPath, String targetDir) throws IOException {
        File targetFolder = new File(targetDir);
        if (!targetFolder.exists()) {
            targetFolder.mkdirs();
        }
        byte[] buffer = new byte[1024];
        try {
            FileInputStream fis = new FileInputStream(zipPath);
            ZipInputStream zis = new ZipInputStream(fis);
            for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
                String entryName = entry.getName();
                File outputFile = new File(new StringBuilder().insert(0, targetDir).append(File.separator).append(entryName).toString());
                // Skip entries whose path would leave the target folder
                if (!outputFile.getCanonicalPath().startsWith(targetFolder.getCanonicalPath() + File.separator)) {
                    zis.closeEntry();
                    continue;
                }
                // Directory entries only create folders; no data is copied for them.
                if (entry.isDirectory()) {
                    outputFile.mkdirs();
                    zis.closeEntry();
                    continue;
                }
                // The parent folders are created here because a file entry may come before, or
                // without, an entry for its directory.
                new File(outputFile.getParent()).mkdirs();
                FileOutputStream fos = new FileOutputStream(outputFile);
                while (true) {
                    int bytesRead = zis.read(buffer);
                    // read returns -1 at the end of the current entry, which ends the copy for
                    // that file.
                    if (bytesRead <= 0) {
                        break;
                    }
                    fos.write(buffer, 0, bytesRead);
                }
                fos.close();
                zis.closeEntry();
            }
            zis.closeEntry();
            zis.close();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
            // The error is printed and then rethrown, so callers still receive the IOException.
            throw e;
        }
    }
}
