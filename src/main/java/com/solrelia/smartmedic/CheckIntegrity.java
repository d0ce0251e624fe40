/*
 * Checks that files in the app's private files directory carry valid RSA signatures over their
 * digests. Each static entry point first compares a full digest of one reference file with an
 * expected value and stops on a mismatch. It then builds an instance over a list of paths, fills
 * the shared hashes array with one sampled digest per path through loadFileHashes, and for each
 * index reads a hex-encoded signature file, decodes it and passes it with hashes[i] to verifyFile.
 * loadFileHashes must run before hashes is read, and the index order of filePaths must match the
 * signature path arrays. A missing signature file or a non-zero verifyFile result makes the check
 * return false.
 */
package com.solrelia.smartmedic;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dalleria.mvaccine.crypto.CertRecord;
import com.dalleria.mvaccine.crypto.DecodeException;
import com.dalleria.mvaccine.crypto.HexCodec;
import com.dalleria.mvaccine.crypto.RsaCodec;
import com.dalleria.mvaccine.crypto.SecretStore;
import com.dalleria.mvaccine.crypto.BerCodec;
import com.solrelia.smartmedic.core.Constants;
import com.solrelia.smartmedic.core.Util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

public final class CheckIntegrity {
    /**
     * Paths to hash, stored by the constructor; their order fixes the order of hashes and must
     * line up with the signature paths the callers pair with each index.
     */
    String[] filePaths;
    /**
     * Null until loadFileHashes runs; afterwards holds one uppercase hex digest per filePaths
     * entry, or an empty string for a file that is missing or could not be hashed.
     */
    String[] hashes;

    /**
     * Fills hashes by index from computeSampledHash and always returns true, so callers see an
     * unreadable file only as an empty entry, which will then fail signature verification.
     */
    boolean loadFileHashes() {
        hashes = new String[filePaths.length];
        for (int i = 0; i < filePaths.length; i++) {
            String sampledHash = computeSampledHash(filePaths[i]);
            hashes[i] = new String(sampledHash);
        }
        return true;
    }

    /**
     * Returns the whole file as one array sized from File.length(), or null when the file does not
     * exist or cannot be opened.
     */
    byte[] readFileBytes(String path) {
        FileInputStream inputStream;
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            inputStream = null;
        }
        if (inputStream == null) {
            return null;
        }
        int length = (int) file.length();
        byte[] data = new byte[length];
        try {
            // A single read call fills the array; if it throws, the exception is printed and the
            // array is still returned.
            inputStream.read(data, 0, length);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success and the exception path, so the stream is closed before
            // returning.
            CompressionUtil.closeQuietly(inputStream);
        }
        return data;
    }

    // Small files are hashed whole; larger ones by 40 KB blocks from the start, the middle and the end.
    String computeSampledHash(String path) {
        new HexCodec();
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            inputStream = null;
        }
        if (inputStream == null) {
            return "";
        }
        // One 40960-byte buffer serves every read: whole-file streaming for small files and each
        // sampled block for large ones.
        byte[] buffer = new byte[40960];
        try {
            // The algorithm name comes from a decoded string; if the platform lacks it, the catch
            // below prints the error and the method returns an empty string.
            MessageDigest messageDigest = MessageDigest.getInstance(SecretStore.xorDecode(""));
            // 122880 is three 40960-byte blocks, so a file of up to three blocks is digested in
            // full, in chunks of at most 40960 bytes until read returns -1.
            if (file.length() <= 122880) {
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    messageDigest.update(buffer, 0, read);
                }
            } else {
                // Each sampled block enters the digest only once its running count reaches 40960
                // bytes; the loop also ends at end of file, in which case nothing from that block
                // is added.
                int headLength = 40960;
                int headTotal = 0;
                while (true) {
                    int read = inputStream.read(buffer, 0, headLength);
                    if (read == -1) {
                        break;
                    }
                    headTotal += read;
                    if (headTotal == 40960) {
                        messageDigest.update(buffer, 0, read);
                    }
                    if (headTotal == 40960) {
                        break;
                    }
                    headLength = -headTotal;
                }
                // Counted from the current position after the head block. For a 1,000,000-byte
                // file this gives 500000 − 20480 = 479520, so the middle block covers bytes 520480
                // to 561440.
                int middleSkip = ((int) file.length()) / 2 - 20480;
                inputStream.skip(middleSkip);
                int middleLength = 40960;
                int middleTotal = 0;
                while (true) {
                    int read = inputStream.read(buffer, 0, middleLength);
                    if (read == -1) {
                        break;
                    }
                    middleTotal += read;
                    if (middleTotal == 40960) {
                        messageDigest.update(buffer, 0, read);
                    }
                    if (middleTotal == 40960) {
                        break;
                    }
                    middleLength = -middleTotal;
                }
                // Continuing the 1,000,000-byte example: 1000000 − (479520 + 40960) − 81920 =
                // 397600, which moves from 561440 to 959040, exactly the last 40960 bytes of the
                // file.
                inputStream.skip((int) (file.length() - (middleSkip + 40960) - 81920));
                int tailLength = 40960;
                int tailTotal = 0;
                while (true) {
                    int read = inputStream.read(buffer, 0, tailLength);
                    if (read == -1) {
                        break;
                    }
                    tailTotal += read;
                    if (tailTotal == 40960) {
                        messageDigest.update(buffer, 0, read);
                    }
                    if (tailTotal == 40960) {
                        break;
                    }
                    tailLength = -tailTotal;
                }
            }
            // The digest is returned as uppercase hex; IOException and NoSuchAlgorithmException
            // fall through to the empty string at the end.
            return HexCodec.toUpperHex(messageDigest.digest());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream on every path, including the early return of the hex digest.
            Util.closeQuietly(inputStream);
        }
        return "";
    }

    // Returns 0 when the hash is signed: first by the RSA signature in the second half,
    // otherwise by the first half checked against the stored certificate.
    int verifyFile(String hash, byte[] signature, Context context) {
        // 0 means verified and -1 means failed; the certificate fallback below may replace this
        // with whatever RsaCodec.verify returns, and callers accept only 0.
        int result = 0;
        String filesDir = context.getFilesDir().getAbsolutePath() + "";
        String certPath = filesDir + BerCodec.decodeText("");
        byte[] certSignature = new byte[256];
        byte[] keySignature = new byte[256];
        // The signature must hold at least 256 bytes, otherwise System.arraycopy throws here,
        // outside any try block, and the exception reaches the caller.
        System.arraycopy(signature, 0, certSignature, 0, 256);
        if (signature.length == 512) {
            System.arraycopy(signature, 256, keySignature, 0, 256);
        }
        try {
            // The key check runs only for a 512-byte signature on API level 24 (N) or later; any
            // other case is marked failed and goes to the certificate check.
            if (signature.length != 512 || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                result = -1;
            } else {
                // Modulus and exponent are parsed as base-16 text from decoded strings.
                BigInteger modulus = new BigInteger(SecretStore.xorDecode(""), 16);
                BigInteger exponent = new BigInteger(BerCodec.decodeText(""), 16);
                RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, exponent);
                RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance(SecretStore.xorDecode("")).generatePublic(keySpec);
                Signature verifier = Signature.getInstance(BerCodec.decodeText(""));
                verifier.initVerify(publicKey);
                // The hex hash text itself, encoded with the platform default charset, is what was
                // signed, not the raw digest bytes.
                verifier.update(hash.getBytes());
                if (!verifier.verify(keySignature)) {
                    result = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        // The certificate check runs only when the key check did not pass; a passing key check
        // skips it and returns 0.
        if (result != 0) {
            File certFile = new File(certPath);
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(certFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // With no certificate file present, the key-check failure (-1) is returned
                // unchanged.
                return result;
            }
            DataInputStream dataInputStream = new DataInputStream(inputStream);
            // The array is sized from the file length; if readFully fails, the exception is
            // printed and parsing continues with the bytes read so far.
            byte[] certBytes = new byte[((int) certFile.length())];
            try {
                dataInputStream.readFully(certBytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                dataInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            CertRecord certRecord;
            try {
                certRecord = new CertRecord(certBytes);
            } catch (DecodeException e) {
                e.printStackTrace();
                return result;
            }
            try {
                RsaCodec rsaCodec = new RsaCodec();
                // The first 256 bytes of the signature are checked against the hash text using the
                // public key from the stored certificate; a DecodeException leaves the result at
                // -1.
                result = rsaCodec.verify(certRecord.createCertObject(), hash.getBytes(), certSignature);
            } catch (DecodeException e) {
                e.printStackTrace();
            }
        }
        new HexCodec();
        return result;
    }

    /**
     * Digests the entire file in one update, unlike the sampled hash; returns an empty string when
     * the file is missing or the algorithm is unavailable, which cannot match a non-empty expected
     * value.
     */
    String digestFile(String path) {
        byte[] fileBytes = readFileBytes(path);
        if (fileBytes == null) {
            return "";
        }
        byte[] digest = null;
        try {
            MessageDigest instance = MessageDigest.getInstance(SecretStore.xorDecode(""));
            instance.update(fileBytes);
            digest = instance.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (digest == null) {
            return "";
        }
        return HexCodec.toUpperHex(digest);
    }

    /**
     * Verifies two files whose paths depend on name and on whether the primary or secondary set is
     * chosen; the primary set's second signature path also carries an extra segment on devices
     * whose CPU_ABI contains a decoded marker.
     */
    static boolean verifyIntegrity(Context context, String name, boolean primary) {
        String filesDir = context.getFilesDir().getAbsolutePath() + "";
        String abiSuffix = Build.CPU_ABI.contains(BerCodec.decodeText("")) ? SecretStore.xorDecode("") : "";
        String[] primaryFiles = new String[2];
        primaryFiles[0] = filesDir + BerCodec.decodeText("");
        primaryFiles[1] = filesDir + SecretStore.xorDecode("") + name + BerCodec.decodeText("");
        String[] primarySignatures = new String[2];
        primarySignatures[0] = filesDir + SecretStore.xorDecode("");
        primarySignatures[1] = filesDir + BerCodec.decodeText("") + abiSuffix + SecretStore.xorDecode("");
        String[] secondaryFiles = new String[2];
        secondaryFiles[0] = filesDir + BerCodec.decodeText("");
        secondaryFiles[1] = filesDir + SecretStore.xorDecode("") + name + BerCodec.decodeText("");
        String[] secondarySignatures = new String[2];
        secondarySignatures[0] = filesDir + SecretStore.xorDecode("");
        secondarySignatures[1] = filesDir + BerCodec.decodeText("") + name + SecretStore.xorDecode("");
        CheckIntegrity checkIntegrity = primary ? new CheckIntegrity(primaryFiles) : new CheckIntegrity(secondaryFiles);
        // The reference file's full digest must match the expected value, ignoring case, before
        // any signature is read; on a mismatch nothing else is checked.
        if (!checkIntegrity.digestFile(filesDir + BerCodec.decodeText("")).equalsIgnoreCase(SecretStore.xorDecode(""))) {
            if (Constants.debug) {
                // Logging runs only when Constants.debug is set, so release behaviour is the same
                // with or without it.
                Log.d("", BerCodec.decodeText("") + checkIntegrity.digestFile(filesDir + SecretStore.xorDecode("")));
            }
            return false;
        }
        if (Constants.debug) {
            Log.d("", BerCodec.decodeText(""));
        }
        checkIntegrity.loadFileHashes();
        if (Constants.debug) {
            Log.d("", SecretStore.xorDecode(""));
        }
        // Index i pairs hashes[i], taken from the chosen file array, with signature path i from
        // the same set; the first failure stops the loop.
        for (int i = 0; i < checkIntegrity.hashes.length; i++) {
            if (Constants.debug) {
                if (primary) {
                    Log.d("", BerCodec.decodeText("") + primarySignatures[i]);
                } else {
                    Log.d("", SecretStore.xorDecode("") + secondarySignatures[i]);
                }
            }
            // Signature files hold hex text; HexCodec.decodeHex turns it into the raw bytes that
            // verifyFile splits into 256-byte halves.
            byte[] signatureBytes = primary ? checkIntegrity.readFileBytes(primarySignatures[i]) : checkIntegrity.readFileBytes(secondarySignatures[i]);
            if (Constants.debug) {
                Log.d("", BerCodec.decodeText("") + signatureBytes);
            }
            if (signatureBytes == null) {
                return false;
            }
            if (checkIntegrity.verifyFile(checkIntegrity.hashes[i], HexCodec.decodeHex(signatureBytes), context) != 0) {
                if (Constants.debug) {
                    Log.d("", SecretStore.xorDecode("") + signatureBytes);
                    Log.d("", BerCodec.decodeText("") + i + SecretStore.xorDecode("") + checkIntegrity.hashes[i]);
                }
                return false;
            }
            if (Constants.debug) {
                Log.d("", BerCodec.decodeText("") + signatureBytes);
                Log.d("", SecretStore.xorDecode("") + i + BerCodec.decodeText("") + checkIntegrity.hashes[i]);
            }
        }
        return true;
    }

    /**
     * Same steps as verifyIntegrity, but each set holds a single file and signature path and no
     * name is inserted into them.
     */
    public static boolean verifyCoreIntegrity(Context context, boolean primary) {
        String filesDir = context.getFilesDir().getAbsolutePath() + "";
        if (Build.CPU_ABI.contains(BerCodec.decodeText(""))) {
            SecretStore.xorDecode("");
        }
        String[] primaryFiles = new String[1];
        primaryFiles[0] = filesDir + BerCodec.decodeText("");
        String[] primarySignatures = new String[1];
        primarySignatures[0] = filesDir + SecretStore.xorDecode("");
        String[] secondaryFiles = new String[1];
        secondaryFiles[0] = filesDir + BerCodec.decodeText("");
        String[] secondarySignatures = new String[1];
        secondarySignatures[0] = filesDir + SecretStore.xorDecode("");
        CheckIntegrity checkIntegrity = primary ? new CheckIntegrity(primaryFiles) : new CheckIntegrity(secondaryFiles);
        if (!checkIntegrity.digestFile(filesDir + BerCodec.decodeText("")).equalsIgnoreCase(SecretStore.xorDecode(""))) {
            if (Constants.debug) {
                Log.d("", BerCodec.decodeText("") + checkIntegrity.digestFile(filesDir + SecretStore.xorDecode("")));
            }
            return false;
        }
        if (Constants.debug) {
            Log.d("", BerCodec.decodeText(""));
        }
        checkIntegrity.loadFileHashes();
        if (Constants.debug) {
            Log.d("", SecretStore.xorDecode(""));
        }
        for (int i = 0; i < checkIntegrity.hashes.length; i++) {
            if (Constants.debug) {
                if (primary) {
                    Log.d("", BerCodec.decodeText("") + primarySignatures[i]);
                } else {
                    Log.d("", SecretStore.xorDecode("") + secondarySignatures[i]);
                }
            }
            byte[] signatureBytes = primary ? checkIntegrity.readFileBytes(primarySignatures[i]) : checkIntegrity.readFileBytes(secondarySignatures[i]);
            if (Constants.debug) {
                Log.d("", BerCodec.decodeText("") + signatureBytes);
            }
            if (signatureBytes == null) {
                return false;
            }
            if (checkIntegrity.verifyFile(checkIntegrity.hashes[i], HexCodec.decodeHex(signatureBytes), context) != 0) {
                if (Constants.debug) {
                    Log.d("", SecretStore.xorDecode("") + signatureBytes);
                    Log.d("", BerCodec.decodeText("") + i + SecretStore.xorDecode("") + checkIntegrity.hashes[i]);
                }
                return false;
            }
            if (Constants.debug) {
                Log.d("", BerCodec.decodeText("") + signatureBytes);
                Log.d("", SecretStore.xorDecode("") + i + BerCodec.decodeText("") + checkIntegrity.hashes[i]);
            }
        }
        return true;
    }

    /**
     * Verifies one caller-given file against the signature stored at targetPath, after the same
     * reference-digest check; logging through VLog is unconditional here.
     */
    public static boolean verifyFileIntegrity(Context context, String filePath, String targetPath) {
        String filesDir = context.getFilesDir().getAbsolutePath() + "";

        CheckIntegrity checkIntegrity = new CheckIntegrity(new String[]{filePath});
        if (!checkIntegrity.digestFile(filesDir + SecretStore.xorDecode("")).equalsIgnoreCase(BerCodec.decodeText(""))) {
            VLog.log("", SecretStore.xorDecode("") + checkIntegrity.digestFile(filesDir + BerCodec.decodeText("")));
            return false;
        }
        VLog.log("", SecretStore.xorDecode(""));
        checkIntegrity.loadFileHashes();
        VLog.log("", BerCodec.decodeText(""));
        // The instance holds exactly one path, so the loop runs once and reads targetPath a single
        // time.
        for (int i = 0; i < checkIntegrity.hashes.length; i++) {
            VLog.log("", SecretStore.xorDecode("") + targetPath);
            byte[] signatureBytes = checkIntegrity.readFileBytes(targetPath);
            VLog.log("", BerCodec.decodeText("") + signatureBytes);
            if (signatureBytes == null) {
                return false;
            }
            if (checkIntegrity.verifyFile(checkIntegrity.hashes[i], HexCodec.decodeHex(signatureBytes), context) != 0) {
                VLog.log("", SecretStore.xorDecode("") + signatureBytes);
                VLog.log("", BerCodec.decodeText("") + i + SecretStore.xorDecode("") + checkIntegrity.hashes[i]);
                return false;
            }
            VLog.log("", BerCodec.decodeText("") + signatureBytes);
            VLog.log("", SecretStore.xorDecode("") + i + BerCodec.decodeText("") + checkIntegrity.hashes[i]);
        }
        return true;
    }

    /**
     * Keeps the caller's array reference as is; loadFileHashes later sizes hashes from it.
     */
    public CheckIntegrity(String[] filePaths) {
        this.filePaths = filePaths;
    }

    /**
     * Replaces the file with content encoded in the platform default charset; returns true only
     * after write and flush both succeed, and false if creating, opening or writing fails.
     */
    static boolean writeFile(String path, String content) {
        File file = new File(path);
        // The result of delete is ignored; a file that does not exist yet is fine, and
        // createNewFile then makes an empty one to open.
        file.delete();
        try {
            file.createNewFile();
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            try {
                fileOutputStream.write(content.getBytes());
                fileOutputStream.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                Util.closeQuietly(fileOutputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
