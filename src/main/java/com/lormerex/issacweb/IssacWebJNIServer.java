/*
 * Wraps a native cryptography library, reached through JNI, behind the IssacWebServer interface,
 * and checks arguments and manages keys before each native call. A static initializer loads the
 * library and initializes the module once per class load. A static two-level map caches generated
 * key pairs by id and key length, and every instance shares it. Each instance holds a default
 * private key, a default public key and a session key; when a method's per-call key argument is
 * null, the stored default is used instead. Hybrid calls allocate a fresh session-key buffer, pass
 * it to the native layer and keep it as the instance's session key. Symmetric encrypt and decrypt
 * calls throw while that session key is still null.
 */
package com.lormerex.issacweb;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

public class IssacWebJNIServer extends IssacWebServer {
    // Cached key pairs by key pair id, then by key length
    static Map<String, Map<Integer, IssacWebKeyPair>> keyPairMap;

    static {
        // The library must be loaded before any native method declared below can run, so class
        // initialization does it first.
        try {
            System.loadLibrary("wa_sdk_jni-3.0");

            // Passes false, while the public no-argument initializeModule passes true. A non-zero
            // result is only written to stderr, so the class still finishes loading after a failed
            // initialization.
            int res = IssacWebJNIServer.initializeModule(false);
            if (0 != res) {
                System.err.println("[FAILED] initializeModule() failed : " + res);
            }
        } catch (java.lang.UnsatisfiedLinkError e) {
            // On a link failure the library search path is printed to help locate the missing
            // library, and the error is rethrown. That fails class initialization: keyPairMap is
            // never created, and later uses of the class raise NoClassDefFoundError.
            String path = System.getProperty("java.library.path");
            System.err.println("[FAILED] cannot load wa_sdk_jni-3.0 from " + path);
            throw e;
        }
        keyPairMap = new ConcurrentHashMap<String, Map<Integer,IssacWebKeyPair>>();
    }

    /**
     * Passes true, unlike the static initializer. The instance method issacweb_initialize_cis
     * reaches the module through this overload.
     */
    public static int initializeModule() {
        return initializeModule(true);
    }

    /**
     * Thin public entry to the native initializer. The flag is forwarded unchanged and the native
     * status code is returned as is.
     */
    public static int initializeModule(boolean license) {
        return _issacweb_initialize_cis(license);
    }

    /**
     * Forwards to the native finalizer. Nothing in this class initializes the module again
     * afterwards unless initializeModule is called explicitly.
     */
    public static int finalizeModule() {
        return _issacweb_finalize_cis();
    }

    /**
     * Leaves the key and session fields as the superclass constructor sets them. Keys can be
     * supplied later through the setters or through issacweb_generate_keypair.
     */
    public IssacWebJNIServer() {
        super();
    }

    /**
     * Takes both keys from the shared cache and generates the pair on the first request for this
     * id and length. Instances built with the same id and length therefore share one key pair.
     * Java still runs the superclass no-argument constructor implicitly, although this constructor
     * does not call this().
     */
    public IssacWebJNIServer(String keyPairId, int keyLength) throws IssacWebServerException {
        sessionKey = null;
        hashParams = null;
        printBuffer = null;

        // getKeyPair returns either the cached pair or the pair it has just generated and stored.
        // A failure inside the native generation surfaces here as the exception that call throws.
        IssacWebKeyPair kp = getKeyPair(keyPairId,keyLength);
        this.s_priKey = kp.getPrivateKey();
        this.s_pubKey = kp.getPublicKey();
    }

    /**
     * Only the private key is set. Public-key operations on this instance need either an explicit
     * key argument or a later issacweb_set_publickey, or they throw.
     */
    public IssacWebJNIServer(IssacWebServerPriKey PriKey) {
        this();
        sessionKey = null;
        hashParams = null;
        printBuffer = null;

        this.s_priKey = PriKey.issacweb_get_prikey();
        this.s_pubKey = null;
    }

    public IssacWebJNIServer(IssacWebServerEncPriKey priKey, String password) throws IssacWebServerException {
        this();
        sessionKey = null;
        hashParams = null;
        printBuffer = null;

        // The superclass helper turns the password into an MD5 digest. That digest is the
        // symmetric key with which the stored encrypted private key is decrypted into the key
        // string kept on this instance.
        byte[] priKey_MD5 = md5(password);
        this.s_priKey = _issacweb_decrypt_s(priKey.issacweb_get_encprikey(),priKey_MD5);
        this.s_pubKey = null;
    }

    /**
     * Restores the session key from the servlet session attribute "issacweb_sessionkey", so
     * symmetric calls can continue with a key stored by an earlier request. request.getSession()
     * creates a session if none exists. If the attribute is absent, the session key stays null and
     * symmetric calls throw until a hybrid call or issacweb_set_session_key_base64 supplies one.
     */
    public IssacWebJNIServer(IssacWebServerPriKey PriKey, HttpServletRequest request) {
        this();
        ssn = request.getSession();
        // The attribute must hold a byte array; any other type raises ClassCastException here.
        sessionKey = (byte[])ssn.getAttribute("issacweb_sessionkey");
        hashParams = null;
        printBuffer = null;

        this.s_priKey = PriKey.issacweb_get_prikey();
        this.s_pubKey = null;
    }

    @Override
    public String issacweb_get_pubkey() {
        return this.s_pubKey;
    }

    @Override
    public boolean issacweb_generate_keypair(int keyLength) throws IssacWebServerException {
        return issacweb_generate_keypair("issacweb_generate_keypair_default_id", keyLength);
    }

    /**
     * Installs the cached or newly generated pair as this instance's default keys and returns
     * true. False means the pair reported no usable keys, and the previous keys are kept. For
     * example, two calls with id "a" and length 2048 install the same pair both times; only a new
     * id or a new length triggers another generation.
     */
    public boolean issacweb_generate_keypair(String keyPairId, int keyLength) throws IssacWebServerException {
        IssacWebKeyPair keyPair = getKeyPair(keyPairId,keyLength);
        if (keyPair != null && keyPair.hasKeyPair()) {
            s_priKey = keyPair.getPrivateKey();
            s_pubKey = keyPair.getPublicKey();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decrypts hybrid ciphertext and replaces the stored session key on every call, even when key
     * is null. Later symmetric calls on this instance therefore use the session key from the most
     * recent hybrid call. A non-null pri_key takes priority over the instance private key.
     */
    @Override
    public String issacweb_hybrid_decrypt_s(String in, byte[] key,
            String pri_key) throws NullPointerException, IssacWebServerException
    {
        // An empty string is treated like null and is reported as a NullPointerException.
        if(null == in || 0 == in.length()){
            throw new NullPointerException("Input data should not be null");
        }
        if(null == pri_key && null == this.s_priKey){
            throw new IssacWebServerException("Private key is not defined");
        }

        // The size follows the symmetric algorithm that the native layer reports at this moment:
        // 32 bytes when that is AES256, 16 otherwise. A caller's array may be longer than needed,
        // but a shorter one is rejected before any native work.
        int symKeySz = getCurrentSymmKeySize();
        if(null != key && key.length < symKeySz)
            throw new IssacWebServerException("insufficient session key buffer");
        // A new array is allocated each call, so an array that held the previous session key is
        // not overwritten by this call.
        sessionKey = new byte[symKeySz];

        String ret = null;
        if(null != pri_key)
            ret = _issacweb_hybrid_decrypt_s(in, sessionKey, pri_key);
        else
            ret = _issacweb_hybrid_decrypt_s(in, sessionKey, this.s_priKey);

        // Copies exactly sessionKey.length bytes into the caller's array, and the check above
        // guarantees there is room. With a 16-byte session key and a 32-byte caller array, bytes
        // 16 to 31 of the caller's array are left unchanged.
        if(null != key)
            System.arraycopy(sessionKey, 0, key, 0, sessionKey.length);

        return ret;
    }

    /**
     * The session key is not copied out, but the stored session key is still replaced.
     */
    @Override
    public String issacweb_hybrid_decrypt_s(String in, String pri_key)
            throws NullPointerException, IssacWebServerException
    {
        return issacweb_hybrid_decrypt_s(in, null, pri_key);
    }

    /**
     * Uses the instance private key and throws IssacWebServerException if none is set.
     */
    @Override
    public String issacweb_hybrid_decrypt_s(String in) throws NullPointerException, IssacWebServerException {
        return issacweb_hybrid_decrypt_s(in, null, null);
    }

    /**
     * Works like the plain string form, except that the session-key size is derived from align
     * rather than from the current algorithm, and align and encoding are passed through to the
     * native call.
     */
    @Override
    public String issacweb_hybrid_decrypt_ex_s(String in, byte[] key,
            String pri_key, int align, int encoding)
            throws NullPointerException, IssacWebServerException
    {
        if(null == in || 0 == in.length()){
            throw new NullPointerException("Input data should not be null");
        }
        if(null == pri_key && null == this.s_priKey){
            throw new IssacWebServerException("Private key is not defined");
        }

        // align is the value compared with AES256 here. Passing AES256 as align gives a 32-byte
        // buffer, and any other value gives 16. A 16-byte caller key with align equal to AES256 is
        // therefore rejected before decryption starts.
        int symKeySz = getSymmKeySize(align);
        if(null != key && key.length < symKeySz)
            throw new IssacWebServerException("insufficient session key buffer");
        sessionKey = new byte[symKeySz];

        String ret = null;
        if(null != pri_key)
            ret = _issacweb_hybrid_decrypt_ex_s(in, sessionKey, pri_key, align, encoding);
        else
            ret = _issacweb_hybrid_decrypt_ex_s(in, sessionKey, this.s_priKey, align, encoding);

        if(null != key)
            System.arraycopy(sessionKey, 0, key, 0, sessionKey.length);

        return ret;
    }

    @Override
    public String issacweb_hybrid_decrypt_ex_s(String in, String pri_key,
            int align, int encoding) throws NullPointerException, IssacWebServerException {
        return issacweb_hybrid_decrypt_ex_s(in, null, pri_key, align, encoding);
    }

    @Override
    public String issacweb_hybrid_decrypt_ex_s(String in, int align,
            int encoding) throws NullPointerException, IssacWebServerException {
        return issacweb_hybrid_decrypt_ex_s(in, null, null, align, encoding);
    }

    /**
     * Unlike the other hybrid decrypts, this method takes no per-call private key and does not
     * replace the stored session key. It requires both the instance private key and an existing
     * session key, checked in that order.
     */
    @Override
    public String issacweb_hybrid_decrypt_with_sessionkey_s(String in)
            throws NullPointerException, IssacWebServerException
    {
        if(null == in || 0 == in.length()){
            throw new NullPointerException("Input data should not be null");
        }
        if(null == this.s_priKey){
            throw new IssacWebServerException("Private key is not defined");
        }
        if(null == this.sessionKey){
            throw new IssacWebServerException("Session key is not defined");
        }

        return _issacweb_hybrid_decrypt_with_sessionkey_s(in, sessionKey, this.s_priKey);

    }

    /**
     * Byte-array counterpart of the string form. It chooses the key, sizes the session key from
     * the current algorithm, replaces the stored session key and copies it out in the same way.
     */
    @Override
    public byte[] issacweb_hybrid_decrypt(byte[] in, byte[] key, String pri_key) throws NullPointerException, IssacWebServerException {
        if(null == in || 0 == in.length){
            throw new NullPointerException("Input data should not be null");
        }
        if(null == pri_key && null == this.s_priKey){
            throw new IssacWebServerException("Private key is not defined");
        }
        int symKeySz = getCurrentSymmKeySize();
        if(null != key && key.length < symKeySz)
            throw new IssacWebServerException("insufficient session key buffer");
        sessionKey = new byte[symKeySz];

        byte[] ret = null;
        if(null != pri_key)
            ret = _issacweb_hybrid_decrypt(in, sessionKey, pri_key);
        else
            ret = _issacweb_hybrid_decrypt(in, sessionKey, this.s_priKey);

        if(null != key)
            System.arraycopy(sessionKey, 0, key, 0, sessionKey.length);

        return ret;
    }

    @Override
    public byte[] issacweb_hybrid_decrypt(byte[] in, String pri_key)
            throws NullPointerException, IssacWebServerException
    {
        return issacweb_hybrid_decrypt(in, null, pri_key);
    }

    @Override
    public byte[] issacweb_hybrid_decrypt(byte[] in) throws NullPointerException, IssacWebServerException {
        return issacweb_hybrid_decrypt(in, null, null);
    }

    /**
     * Byte-array counterpart of the string _ex form. The session-key size comes from align, and
     * align and encoding are forwarded to the native call.
     */
    @Override
    public byte[] issacweb_hybrid_decrypt_ex(byte[] in, byte[] key,
            String pri_key, int align, int encoding)
            throws NullPointerException, IssacWebServerException
    {
        if(null == in || 0 == in.length){
            throw new NullPointerException("Input data should not be null");
        }
        if(null == pri_key && null == this.s_priKey){
            throw new IssacWebServerException("Private key is not defined");
        }

        int symKeySz = getSymmKeySize(align);
        if(null != key && key.length < symKeySz)
            throw new IssacWebServerException("insufficient session key buffer");
        sessionKey = new byte[symKeySz];

        byte[] ret = null;
        if(null != pri_key)
            ret = _issacweb_hybrid_decrypt_ex(in, sessionKey, pri_key, align, encoding);
        else
            ret = _issacweb_hybrid_decrypt_ex(in, sessionKey, this.s_priKey, align, encoding);

        if(null != key)
            System.arraycopy(sessionKey, 0, key, 0, sessionKey.length);

        return ret;
    }

    @Override
    public byte[] issacweb_hybrid_decrypt_ex(byte[] in, String pri_key,
            int align, int encoding) throws NullPointerException, IssacWebServerException {
        return issacweb_hybrid_decrypt_ex(in, null, pri_key, align, encoding);
    }

    @Override
    public byte[] issacweb_hybrid_decrypt_ex(byte[] in, int align,
            int encoding) throws NullPointerException, IssacWebServerException {
        return issacweb_hybrid_decrypt_ex(in, null, null, align, encoding);
    }

    /**
     * Mirrors the hybrid decrypt. It checks for data and a public key, allocates a fresh
     * session-key buffer sized from the current algorithm, and keeps that buffer as the instance
     * session key. A later symmetric call on this instance then uses the same key.
     */
    @Override
    public byte[] issacweb_hybrid_encrypt(byte[] in, byte[] key, String pub_key) throws NullPointerException, IssacWebServerException {
        if(null == in || 0 == in.length){
            throw new NullPointerException("Input data should not be null");
        }
        // A non-null pub_key takes priority; the instance public key is used only when pub_key is
        // null.
        if(null == pub_key && null == this.s_pubKey){
            throw new IssacWebServerException("Public key is not defined");
        }

        int symKeySz = getCurrentSymmKeySize();
        if(null != key && key.length < symKeySz)
            throw new IssacWebServerException("insufficient session key buffer");
        sessionKey = new byte[symKeySz];

        byte[] ret = null;
        if(null != pub_key)
            ret = _issacweb_hybrid_encrypt(in, sessionKey, pub_key);
        else
            ret = _issacweb_hybrid_encrypt(in, sessionKey, this.s_pubKey);

        if(null != key)
            System.arraycopy(sessionKey, 0, key, 0, sessionKey.length);

        return ret;

    }

    @Override
    public byte[] issacweb_hybrid_encrypt(byte[] in, String pub_key)
            throws NullPointerException, IssacWebServerException
    {
        return issacweb_hybrid_encrypt(in, null, pub_key);
    }

    @Override
    public byte[] issacweb_hybrid_encrypt(byte[] in) throws NullPointerException, IssacWebServerException {
        return issacweb_hybrid_encrypt(in, null, null);
    }

    /**
     * Same as issacweb_hybrid_encrypt, but align determines the session-key size and is forwarded
     * together with encoding.
     */
    @Override
    public byte[] issacweb_hybrid_encrypt_ex(byte[] in, byte[] key,
            String pub_key, int align, int encoding)
            throws NullPointerException, IssacWebServerException {
        if(null == in || 0 == in.length){
            throw new NullPointerException("Input data should not be null");
        }
        if(null == pub_key && null == this.s_pubKey){
            throw new IssacWebServerException("Public key is not defined");
        }

        int symKeySz = getSymmKeySize(align);
        if(null != key && key.length < symKeySz)
            throw new IssacWebServerException("insufficient session key buffer");
        sessionKey = new byte[symKeySz];

        byte[] ret = null;
        if(null != pub_key)
            ret = _issacweb_hybrid_encrypt_ex(in, sessionKey, pub_key, align, encoding);
        else
            ret = _issacweb_hybrid_encrypt_ex(in, sessionKey, this.s_pubKey, align, encoding);

        if(null != key)
            System.arraycopy(sessionKey, 0, key, 0, sessionKey.length);

        return ret;
    }

    /**
     * Encrypts under a session key supplied by the caller instead of one allocated here. With
     * align equal to AES256 the key must be exactly 32 bytes, and with any other align exactly 16.
     * A wrong length or a null key is rejected.
     */
    public byte[] issacweb_hybrid_encrypt_ex_with_sessionkey(byte[] in, byte[] key,
            String pub_key, int align, int encoding)
            throws NullPointerException, IssacWebServerException {
        if(null == in || 0 == in.length){
            throw new NullPointerException("Input data should not be null");
        }
        if(null == pub_key && null == this.s_pubKey){
            throw new IssacWebServerException("Public key is not defined");
        }

        int symKeySz = getSymmKeySize(align);
        // Requires an exact length, while the other hybrid methods accept longer buffers for
        // copy-out.
        if(null == key || key.length != symKeySz)
            throw new IssacWebServerException("Invalid session key");

        byte[] ret = null;
        if(null != pub_key)
            ret = _issacweb_hybrid_encrypt_ex_with_sessionkey(in, key, pub_key, align, encoding);
        else
            ret = _issacweb_hybrid_encrypt_ex_with_sessionkey(in, key, this.s_pubKey, align, encoding);

        // The caller's key is kept, as a copy, as the stored session key for later session-key
        // operations; the caller's array is left as it was.
        sessionKey = new byte[symKeySz];
        if(null != key)
            System.arraycopy(key, 0, sessionKey, 0, sessionKey.length);

        return ret;
    }

    @Override
    public byte[] issacweb_hybrid_encrypt_ex(byte[] in, String pub_key,
            int align, int encoding) throws NullPointerException, IssacWebServerException {
        return issacweb_hybrid_encrypt_ex(in, null, pub_key, align, encoding);
    }

    @Override
    public byte[] issacweb_hybrid_encrypt_ex(byte[] in, int align,
            int encoding) throws NullPointerException, IssacWebServerException {
        return issacweb_hybrid_encrypt_ex(in, null, null, align, encoding);
    }

    /**
     * String form of the hybrid encryption. It sizes the session key from the current algorithm
     * and, as the others do, leaves it as the stored session key.
     */
    @Override
    public String issacweb_hybrid_encrypt_s(String in, byte[] key, String pub_key) throws NullPointerException, IssacWebServerException
    {
        if(null == in || 0 == in.length()){
            throw new NullPointerException("Input data should not be null");
        }
        if(null == pub_key && null == this.s_pubKey){
            throw new IssacWebServerException("Public key is not defined");
        }

        int symKeySz = getCurrentSymmKeySize();
        if(null != key && key.length < symKeySz)
            throw new IssacWebServerException("insufficient session key buffer");
        sessionKey = new byte[symKeySz];

        String ret = null;
        if(null != pub_key)
            ret = _issacweb_hybrid_encrypt_s(in, sessionKey, pub_key);
        else
            ret = _issacweb_hybrid_encrypt_s(in, sessionKey, this.s_pubKey);

        if(null != key)
            System.arraycopy(sessionKey, 0, key, 0, sessionKey.length);

        return ret;
    }

    @Override
    public String issacweb_hybrid_encrypt_s(String in, String pub_key)
            throws NullPointerException, IssacWebServerException
    {
        return issacweb_hybrid_encrypt_s(in, null, pub_key);
    }

    @Override
    public String issacweb_hybrid_encrypt_s(String in)
            throws NullPointerException, IssacWebServerException
    {
        return issacweb_hybrid_encrypt_s(in, null, null);
    }

    /**
     * String form sized by align. align and encoding are forwarded to the native call.
     */
    @Override
    public String issacweb_hybrid_encrypt_ex_s(String in, byte[] key,
            String pub_key, int align, int encoding)
            throws NullPointerException, IssacWebServerException {

        if(null == in || 0 == in.length()){
            throw new NullPointerException("Input data should not be null");
        }
        if(null == pub_key && null == this.s_pubKey){
            throw new IssacWebServerException("Public key is not defined");
        }

        int symKeySz = getSymmKeySize(align);
        if(null != key && key.length < symKeySz)
            throw new IssacWebServerException("insufficient session key buffer");
        sessionKey = new byte[symKeySz];

        String ret = null;
        if(null != pub_key)
            ret = _issacweb_hybrid_encrypt_ex_s(in, sessionKey, pub_key, align, encoding);
        else
            ret = _issacweb_hybrid_encrypt_ex_s(in, sessionKey, this.s_pubKey, align, encoding);

        if(null != key)
            System.arraycopy(sessionKey, 0, key, 0, sessionKey.length);

        return ret;
    }

    /**
     * Exceptions from the delegate still propagate. No throws clause is needed only because
     * IssacWebServerException is unchecked.
     */
    @Override
    public String issacweb_hybrid_encrypt_ex_s(String in, String pub_key,
            int align, int encoding) {
        return issacweb_hybrid_encrypt_ex_s(in, null, pub_key, align, encoding);
    }

    @Override
    public String issacweb_hybrid_encrypt_ex_s(String in, int align,
            int encoding) {
        return issacweb_hybrid_encrypt_ex_s(in, null, null, align, encoding);
    }

    /**
     * Copies the slice in[offset, offset+len) into a new array and hybrid-decrypts it with the
     * instance private key. offset must index an existing byte, so offset equal to in.length is
     * rejected even when len is 0. For a 10-byte array, offset 3 with len 7 passes (3+7=10) and
     * bytes 3 to 9 are copied, while len 8 fails because 11 > 10. A len of 0 passes these checks,
     * but the delegate then rejects the empty copy.
     */
    @Override
    public byte[] issacweb_hybrid_decrypt(byte[] in, int offset, int len)
            throws NullPointerException, ArrayIndexOutOfBoundsException, IssacWebServerException
    {
        if(null == in || 0 == in.length){
            throw new NullPointerException("Input data should not be null");
        }
        if(offset <0 || offset >= in.length){
            throw new ArrayIndexOutOfBoundsException("Offset out of bounds :"+ offset);
        }
        if(len < 0 || len + offset>in.length){
            throw new ArrayIndexOutOfBoundsException("Len out of bounds :"+ len);
        }

        byte[] encData = new byte[len];

        for(int i=0; i< len; i++)
            encData[i]=in[(offset+i)];

        return issacweb_hybrid_decrypt(encData);
    }

    /**
     * The parameter named padding here is passed on as the delegate's encoding argument.
     */
    @Override
    public byte[] issacweb_hybrid_decrypt_ex(byte[] in, int offset, int len, int align, int padding)
            throws NullPointerException, ArrayIndexOutOfBoundsException, IssacWebServerException
    {
        if(null == in || 0 == in.length){
            throw new NullPointerException("Input data should not be null");
        }
        if(offset <0 || offset >= in.length){
            throw new ArrayIndexOutOfBoundsException("Offset out of bounds :"+ offset);
        }
        if(len < 0 || len + offset>in.length){
            throw new ArrayIndexOutOfBoundsException("Len out of bounds :"+ len);
        }

        byte[] encData = new byte[len];

        for(int i=0; i< len; i++)
            encData[i]=in[(offset+i)];

        return issacweb_hybrid_decrypt_ex(encData, align, padding);
    }

    /**
     * Symmetric decryption using only the stored session key. No key can be passed per call, so
     * the result depends on which hybrid call, constructor or setter last set that key.
     */
    @Override
    public String issacweb_decrypt_s(String in) throws NullPointerException,
            IssacWebServerException {
        if(null == in || 0 == in.length()){
            throw new NullPointerException("Input data should not be null");
        }

        if(null == sessionKey){
            throw new IssacWebServerException("Session key is not initialized");
        }

        return _issacweb_decrypt_s(in, sessionKey);
    }

    /**
     * align is forwarded to the native decrypt together with the stored session key.
     */
    @Override
    public String issacweb_decrypt_ex_s(String in, int align) throws NullPointerException,
            IssacWebServerException {
        if(null == in || 0 == in.length()){
            throw new NullPointerException("Input data should not be null");
        }

        if(null == sessionKey){
            throw new IssacWebServerException("Session key is not initialized");
        }

        return _issacweb_decrypt_ex_s(in, sessionKey, align);
    }

    /**
     * length is forwarded unchanged to the native call.
     */
    @Override
    public String issacweb_decrypt_s_charset(String in, int length) throws NullPointerException,
            IssacWebServerException {
        if(null == in || 0 == in.length()){
            throw new NullPointerException("Input data should not be null");
        }

        if(null == sessionKey){
            throw new IssacWebServerException("Session key is not initialized");
        }

        return _issacweb_decrypt_s_charset(in, sessionKey, length);
    }

    @Override
    public String issacweb_decrypt_ex_s_charset(String in, int length,  int encoding)
            throws NullPointerException, IssacWebServerException {
        if(null == in || 0 == in.length()){
            throw new NullPointerException("Input data should not be null");
        }

        if(null == sessionKey){
            throw new IssacWebServerException("Session key is not initialized");
        }

        return _issacweb_decrypt_ex_s_charset(in, sessionKey, length, encoding);
    }

    @Override
    public byte[] issacweb_decrypt(byte[] in) throws NullPointerException,
            IssacWebServerException {
        if(null == in || 0 == in.length){
            throw new NullPointerException("Input data should not be null");
        }

        if(null == sessionKey){
            throw new IssacWebServerException("Session key is not initialized");
        }

        return _issacweb_decrypt(in, sessionKey);
    }

    @Override
    public byte[] issacweb_decrypt_ex(byte[] in, int align) throws NullPointerException,
            IssacWebServerException {
        if(null == in || 0 == in.length){
            throw new NullPointerException("Input data should not be null");
        }

        if(null == sessionKey){
            throw new IssacWebServerException("Session key is not initialized");
        }

        return _issacweb_decrypt_ex(in, sessionKey, align);
    }

    /**
     * An empty array is not rejected by name. It still fails the offset check with
     * ArrayIndexOutOfBoundsException, because every offset of 0 or more is at least the length 0.
     */
    @Override
    public byte[] issacweb_decrypt(byte[] in, int offset, int len) throws NullPointerException,
            ArrayIndexOutOfBoundsException, IssacWebServerException {
        if(null == in){
            throw new NullPointerException("Input data should not be null");
        }
        if(offset <0 || offset>=in.length){
            throw new ArrayIndexOutOfBoundsException("Offset out of bounds :"+ offset);
        }
        if(len < 0 || len + offset>in.length){
            throw new ArrayIndexOutOfBoundsException("Len out of bounds :"+ len);
        }

        byte[] encData = new byte[len];

        for(int i=0; i< len; i++)
            encData[i]=in[(offset+i)];

        return issacweb_decrypt(encData);
    }

    /**
     * Same slicing as issacweb_decrypt(byte[], int, int), after which align is forwarded.
     */
    @Override
    public byte[] issacweb_decrypt_ex(byte[] in, int offset, int len, int align)
            throws NullPointerException, ArrayIndexOutOfBoundsException, IssacWebServerException {
        if(null == in){
            throw new NullPointerException("Input data should not be null");
        }
        if(offset <0 || offset>=in.length){
            throw new ArrayIndexOutOfBoundsException("Offset out of bounds :"+ offset);
        }
        if(len < 0 || len + offset>in.length){
            throw new ArrayIndexOutOfBoundsException("Len out of bounds :"+ len);
        }

        byte[] encData = new byte[len];

        for(int i=0; i< len; i++)
            encData[i]=in[(offset+i)];

        return issacweb_decrypt_ex(encData, align);
    }

    /**
     * Only null input is rejected. An empty string reaches the native encrypt, while the matching
     * decrypt methods also reject empty input.
     */
    @Override
    public String issacweb_encrypt_s(String in) throws NullPointerException,
            IssacWebServerException {
        if(null == in){
            throw new NullPointerException("Source data should not be null");
        }

        if(null == sessionKey){
            throw new IssacWebServerException("Session Key is not initialized");
        }
        return _issacweb_encrypt_s(in, sessionKey);
    }

    @Override
    public String issacweb_encrypt_ex_s(String in, int align) throws NullPointerException,
            IssacWebServerException {
        if(null == in){
            throw new NullPointerException("Source data should not be null");
        }

        if(null == sessionKey){
            throw new IssacWebServerException("Session Key is not initialized");
        }
        return _issacweb_encrypt_ex_s(in, sessionKey, align);
    }

    @Override
    public String issacweb_encrypt_s_charset(String in, int length) throws NullPointerException,
            IssacWebServerException {
        if(null == in){
            throw new NullPointerException("Source data should not be null");
        }

        if(null == sessionKey){
            throw new IssacWebServerException("Session Key is not initialized");
        }
        return _issacweb_encrypt_s_charset(in, sessionKey, length);
    }

    @Override
    public String issacweb_encrypt_ex_s_charset(String in, int length, int encoding)
            throws NullPointerException, IssacWebServerException {
        if(null == in){
            throw new NullPointerException("Source data should not be null");
        }

        if(null == sessionKey){
            throw new IssacWebServerException("Session Key is not initialized");
        }
        return _issacweb_encrypt_ex_s_charset(in, sessionKey, length, encoding);
    }

    /**
     * Encrypts with the stored session key. An empty array is allowed, because only null is
     * checked.
     */
    @Override
    public byte[] issacweb_encrypt(byte[] in) throws NullPointerException, IssacWebServerException {
        if(null == in){
            throw new NullPointerException("Source data should not be null");
        }

        if(null == sessionKey){
            throw new IssacWebServerException("Session Key is not initialized");
        }
        return _issacweb_encrypt(in, sessionKey);
    }

    @Override
    public byte[] issacweb_encrypt_ex(byte[] in, int align)
            throws NullPointerException, IssacWebServerException {
        if(null == in){
            throw new NullPointerException("Source data should not be null");
        }

        if(null == sessionKey){
            throw new IssacWebServerException("Session Key is not initialized");
        }

        return _issacweb_encrypt_ex(in, sessionKey, align);
    }

    /**
     * Copies the slice and encrypts it. With a non-empty array, offset 0 and len 0 pass, and an
     * empty array is encrypted because issacweb_encrypt accepts empty input.
     */
    @Override
    public byte[] issacweb_encrypt(byte[] in, int offset, int len) throws NullPointerException,
            ArrayIndexOutOfBoundsException, IssacWebServerException {
        if(null == in){
            throw new NullPointerException("Source data should not be null");
        }
        if(offset <0 || offset >= in.length){
            throw new ArrayIndexOutOfBoundsException("Offset out of bounds :"+ offset);
        }
        if(len < 0 || len + offset > in.length){
            throw new ArrayIndexOutOfBoundsException("Length out of bounds :"+ len);
        }

        byte[] srcData = new byte[len];

        for(int i=0; i< len; i++)
            srcData[i]=in[(offset+i)];

        return issacweb_encrypt(srcData);
    }

    /**
     * Same slicing as issacweb_encrypt(byte[], int, int), after which align is forwarded.
     */
    @Override
    public byte[] issacweb_encrypt_ex(byte[] in, int offset, int len, int align)
            throws NullPointerException, ArrayIndexOutOfBoundsException, IssacWebServerException {
        if(null == in){
            throw new NullPointerException("Source data should not be null");
        }
        if(offset <0 || offset >= in.length){
            throw new ArrayIndexOutOfBoundsException("Offset out of bounds :"+ offset);
        }
        if(len < 0 || len + offset > in.length){
            throw new ArrayIndexOutOfBoundsException("Length out of bounds :"+ len);
        }

        byte[] srcData = new byte[len];

        for(int i=0; i< len; i++)
            srcData[i]=in[(offset+i)];

        return issacweb_encrypt_ex(srcData, align);
    }


    /**
     * Direct public-key encryption that neither reads nor changes the stored session key. Empty
     * input is allowed, and the exception is raised only when both the argument key and the
     * instance public key are null.
     */
    @Override
    public byte[] issacweb_publickey_encrypt(byte[] in, String pub_key) throws NullPointerException, IssacWebServerException
    {
        if(null == in)
            throw new NullPointerException("Source data should not be null");

        if(null == pub_key && null ==this.s_pubKey)
            throw new IssacWebServerException("Public Key is not initialized");
        else if(null != pub_key)
            return _issacweb_publickey_encrypt(in, pub_key);
        else
            return _issacweb_publickey_encrypt(in, this.s_pubKey);
    }

    @Override
    public byte[] issacweb_publickey_encrypt(byte[] in) throws NullPointerException, IssacWebServerException {
        return issacweb_publickey_encrypt(in,null);
    }

    /**
     * Same key choice as issacweb_publickey_encrypt, with align forwarded.
     */
    @Override
    public byte[] issacweb_publickey_encrypt_ex(byte[] in, String pub_key, int align) throws NullPointerException, IssacWebServerException {
        if(null == in)
            throw new NullPointerException("Source data should not be null");

        if(null == pub_key && null ==this.s_pubKey)
            throw new IssacWebServerException("Public Key is not initialized");
        else if(null != pub_key)
            return _issacweb_publickey_encrypt_ex(in, pub_key, align);
        else
            return _issacweb_publickey_encrypt_ex(in, this.s_pubKey, align);
    }

    @Override
    public byte[] issacweb_publickey_encrypt_ex(byte[] in, int align) throws NullPointerException, IssacWebServerException
    {
        return issacweb_publickey_encrypt_ex(in,null, align);
    }

    /**
     * Unlike the encrypt side, empty input is rejected here as well as null. The private key falls
     * back to the instance key when pri_key is null.
     */
    @Override
    public byte[] issacweb_publickey_decrypt(byte[] in, String pri_key) throws NullPointerException, IssacWebServerException
    {
        if(null == in || 0 == in.length)
            throw new NullPointerException("Input data should not be null");

        if(null == pri_key && null ==this.s_priKey)
            throw new IssacWebServerException("Private key is not initialized");
        else if(null != pri_key)
            return _issacweb_publickey_decrypt(in, pri_key);
        else
            return _issacweb_publickey_decrypt(in, this.s_priKey);
    }

    @Override
    public byte[] issacweb_publickey_decrypt(byte[] in) throws NullPointerException, IssacWebServerException
    {
        return issacweb_publickey_decrypt(in,null);
    }

    /**
     * Same key choice as issacweb_publickey_decrypt, with align forwarded.
     */
    @Override
    public byte[] issacweb_publickey_decrypt_ex(byte[] in, String pri_key, int align) throws NullPointerException, IssacWebServerException
    {
        if(null == in || 0 == in.length)
            throw new NullPointerException("Input data should not be null");

        if(null == pri_key && null ==this.s_priKey)
            throw new IssacWebServerException("Private key is not initialized");
        else if(null != pri_key)
            return _issacweb_publickey_decrypt_ex(in, pri_key, align);
        else
            return _issacweb_publickey_decrypt_ex(in, this.s_priKey, align);
    }

    @Override
    public byte[] issacweb_publickey_decrypt_ex(byte[] in, int align) throws NullPointerException, IssacWebServerException
    {
        return issacweb_publickey_decrypt_ex(in, null, align);
    }

    @Override
    public String issacweb_timestamp_get() throws IssacWebServerException {
        return _issacweb_timestamp_get();
    }

    /**
     * A null timestamp returns -1 without calling the native layer. Any other result is whatever
     * the native check returns, and sec is passed through unchanged.
     */
    @Override
    public int issacweb_timestamp_verify(String timestamp, int sec) throws IssacWebServerException {
        if (null == timestamp)
            return -1;
        return _issacweb_timestamp_verify(timestamp, sec);
    }

    /**
     * Replaces the stored session key with the decoded bytes. Their length is used as given, and
     * symmetric calls on this instance then use these bytes.
     */
    @Override
    public void issacweb_set_session_key_base64(String sessionKey_base64) throws IssacWebServerException  {
        this.sessionKey = _issacweb_base64_decode(sessionKey_base64);
    }

    /**
     * If no session key has been set yet, null is handed to the native encoder.
     */
    @Override
    public String issacweb_get_session_key_base64() throws IssacWebServerException  {
        return _issacweb_base64_encode(this.sessionKey);
    }

    @Override
    public byte[] issacweb_base64_decode(String in) throws IssacWebServerException
    {
        return _issacweb_base64_decode(in);
    }

    @Override
    public String issacweb_base64_encode(byte[] in) throws IssacWebServerException {
        return _issacweb_base64_encode(in);
    }

    /**
     * The file operations from here on pass their arguments directly to the native layer. They do
     * no checks and pass none of the instance keys.
     */
    @Override
    public String issacweb_hybrid_encrypt_file_s(String fin, String fout) throws IssacWebServerException {
        return _issacweb_hybrid_encrypt_file_s(fin,fout);
    }

    @Override
    public String issacweb_hybrid_decrypt_file_s(String fin, String fout) throws IssacWebServerException {
        return _issacweb_hybrid_decrypt_file_s(fin,fout);
    }

    @Override
    public int issacweb_encrypt_file_s(String fin, String fout) throws IssacWebServerException {
        return _issacweb_encrypt_file_s(fin, fout);
    }

    @Override
    public int issacweb_decrypt_file_s(String fin, String fout) throws IssacWebServerException {
        return _issacweb_decrypt_file_s(fin, fout);
    }

    @Override
    public byte[] issacweb_hybrid_encrypt_file(byte[] in, String out) throws IssacWebServerException  {
        return _issacweb_hybrid_encrypt_file(in,out);
    }

    @Override
    public byte[] issacweb_hybrid_decrypt_file(byte[] in, String out) throws IssacWebServerException  {
        return _issacweb_hybrid_decrypt_file(in,out);
    }

    @Override
    public int issacweb_encrypt_file(byte[] in, byte[] out) throws IssacWebServerException  {
        return _issacweb_encrypt_file(in,out);
    }

    @Override
    public int issacweb_decrypt_file(byte[] in, byte[] out) throws IssacWebServerException  {
        return _issacweb_decrypt_file(in,out);
    }

    /**
     * No null check is made here; the data is forwarded as given.
     */
    @Override
    public byte[] issacweb_message_hash(byte[] data) throws IssacWebServerException {
        return _issacweb_message_hash(data);
    }

    @Override
    public String issacweb_getLicenseInfo() throws IssacWebServerException {
        return _issacweb_getLicenseInfo();
    }

    /**
     * Re-initializes the module through the no-argument path, which passes true, whereas class
     * loading passed false.
     */
    @Override
    public int issacweb_initialize_cis() {
        return initializeModule();
    }

    @Override
    public int issacweb_finalize_cis() {
        return finalizeModule();
    }

    /**
     * getCurrentSymmKeySize reads the algorithm back through _issacweb_get_symmetric_algorithm on
     * each non-_ex hybrid call. A value set here therefore determines the session-key size those
     * calls allocate afterwards.
     */
    @Override
    public int issacweb_set_symmetric_algorithm(int type) {
        return _issacweb_set_symmetric_algorithm(type);
    }

    @Override
    public int issacweb_get_symmetric_algorithm() {
        return _issacweb_get_symmetric_algorithm();
    }

    @Override
    public int issacweb_set_hash_algorithm(int type) {
        return _issacweb_set_hash_algorithm(type);
    }

    @Override
    public int issacweb_get_hash_algorithm() {
        return _issacweb_get_hash_algorithm();
    }

    @Override
    public int issacweb_set_asymmetric_algorithm(int type) {
        return _issacweb_set_asymmetric_algorithm(type);
    }

    /**
     * Encrypts with the public key found in the given certificate data rather than with the
     * instance keys. Both arguments must be non-null.
     */
    @Override
    public byte[] issacweb_publickey_encrypt_c(byte[] in, String cert_data) throws NullPointerException, IssacWebServerException  {
        if(null == in)
            throw new NullPointerException("Source data should not be null");
        if(null == cert_data)
            throw new NullPointerException("certificate data should not be null");

        return _issacweb_publickey_encrypt_c(in, cert_data);
    }

    /**
     * Rejects null or empty input, then passes the certificate data to the native decrypt without
     * using any instance key.
     */
    @Override
    public byte[] issacweb_publickey_decrypt_c(byte[] in, String cert_data) throws NullPointerException, IssacWebServerException
    {
        if(null == in || 0 == in.length)
            throw new NullPointerException("Input data should not be null");

        return _issacweb_publickey_decrypt_c(in, cert_data);
    }

    /**
     * Converts the string to bytes through IssacWebCharset.system and then makes the same native
     * call as issacweb_publickey_encrypt_c, so both forms give the same result for the same bytes.
     */
    @Override
    public byte[] issacweb_publickey_encrypt_cs(String in, String cert_data) throws NullPointerException, IssacWebServerException  {
        if(null == in)
            throw new NullPointerException("Source data should not be null");
        if(null == cert_data)
            throw new NullPointerException("certificate data should not be null");

        return _issacweb_publickey_encrypt_c(IssacWebCharset.system.getBytes(in), cert_data);
    }

    /**
     * Only null is rejected, so an empty string reaches the native call as an empty byte array.
     */
    @Override
    public byte[] issacweb_publickey_decrypt_cs(String in, String cert_data) throws NullPointerException, IssacWebServerException
    {
        if(null == in)
            throw new NullPointerException("Input data should not be null");

        return _issacweb_publickey_decrypt_c(IssacWebCharset.system.getBytes(in), cert_data);
    }

    /**
     * Only signed_cert is checked. cert_data and pri_key go to the native call as given, and the
     * instance private key is never substituted for them.
     */
    @Override
    public String issacweb_make_response_s(String signed_cert, String cert_data, String pri_key) throws NullPointerException, IssacWebServerException
    {
        if(null == signed_cert)
            throw new NullPointerException("Input data should not be null");

        return _issacweb_make_response_s(signed_cert, cert_data, pri_key);
    }

    /**
     * Decrypts with the stored session key, so a session key must have been set or produced on
     * this instance first.
     */
    @Override
    public String issacweb_keyprotect_decrypt(String in) throws NullPointerException, IssacWebServerException
    {
        if(null == in || 0 == in.length()){
            throw new NullPointerException("Input data should not be null");
        }

        if(null == sessionKey)
            throw new IssacWebServerException("Session key is not initialized");
        return _issacweb_keyprotect_decrypt(in, sessionKey);
    }

    /**
     * No validation is done. Setting null makes later calls that fall back to the instance public
     * key throw their "not defined" or "not initialized" exception.
     */
    @Override
    public void issacweb_set_publickey(String publicKey) {
        this.s_pubKey = publicKey;
    }

    /**
     * No validation is done. This key becomes the fallback for every method that accepts a null
     * pri_key.
     */
    @Override
    public void issacweb_set_privatekey(String privateKey) {
        this.s_priKey = privateKey;
    }

    /**
     * Reads the algorithm from the native layer each time instead of caching it, so a change made
     * through issacweb_set_symmetric_algorithm takes effect at the next allocation.
     */
    private static int getCurrentSymmKeySize() {
        return getSymmKeySize(_issacweb_get_symmetric_algorithm());
    }

    private static IssacWebKeyPair getKeyPair(String keyPairId, int keyLength) throws IssacWebServerException {
        // This fast path reads the maps without locking; they are concurrent maps, so a read
        // while the synchronized method below writes is safe. On a miss it falls through to that
        // method, which checks both levels again, so a pair is generated at most once per id and
        // length.
        if (keyPairMap.containsKey(keyPairId)) {
            Map<Integer, IssacWebKeyPair> map = keyPairMap.get(keyPairId);
            if (map.containsKey(keyLength)) {
                return map.get(keyLength);
            }
        }
        // Reached on either kind of miss: an unknown id, or a known id without an entry for this
        // length.
        return getKeyPairOrGenerateAndGet(keyPairId, keyLength);
    }

    /**
     * Synchronized on the class, so only one thread at a time creates inner maps or generates
     * pairs, and misses for different ids also wait. Native generation runs while the lock is
     * held. For example, the first request for ("a", 2048) creates the inner map for "a",
     * generates a pair, stores it and returns it. A thread already waiting on the lock then finds
     * that entry and returns it without generating again.
     */
    private static synchronized IssacWebKeyPair getKeyPairOrGenerateAndGet(String keyPairId, int keyLength) throws IssacWebServerException {
        if (!keyPairMap.containsKey(keyPairId)) {
            keyPairMap.put(keyPairId, new ConcurrentHashMap<Integer, IssacWebKeyPair>());
        }
        Map<Integer, IssacWebKeyPair> map = keyPairMap.get(keyPairId);
        if (!map.containsKey(keyLength)) {
            // The native result is typed Object and cast here, so a result of any other type
            // raises ClassCastException before anything is stored.
            IssacWebKeyPair keyPair = (IssacWebKeyPair) _issacweb_generate_keypair(keyLength);
            map.put(keyLength, keyPair);
        }
        return map.get(keyLength);
    }

    /**
     * Bypasses the cache: every call generates a fresh pair, and nothing is stored in keyPairMap.
     */
    public static IssacWebKeyPair generateKeypair(int keyLength) throws IssacWebServerException {
        return (IssacWebKeyPair) _issacweb_generate_keypair(keyLength);
    }

    /**
     * Requires an explicit private key and never falls back to the instance key. The key array
     * goes to the native call as given, and the stored session key is left untouched. The string
     * input is first converted to bytes through IssacWebCharset.system.
     */
    @Override
    public String d2b_hybrid_decrypt(String in, byte[] key, String pri_key)
            throws NullPointerException, IssacWebServerException
    {
        if(null == in || 0 == in.length()){
            throw new NullPointerException("Input data should not be null");
        }
        if(null == pri_key){
            throw new IssacWebServerException("Private key is not defined");
        }
        return _d2b_hybrid_decrypt(IssacWebCharset.system.getBytes(in), key, pri_key);
    }

    /**
     * Byte form of d2b_hybrid_decrypt: no charset conversion, the same checks, and a separate
     * native entry that returns bytes.
     */
    @Override
    public byte[] d2b_hybrid_decrypt(byte[] in, byte[] key, String pri_key)
            throws NullPointerException, IssacWebServerException
    {
        if(null == in || 0 == in.length){
            throw new NullPointerException("Input data should not be null");
        }
        if(null == pri_key)
            throw new IssacWebServerException("Private key is not defined");
        return _d2b_hybrid_decrypt_bytes(in, key, pri_key);
    }

    /**
     * Takes no key array, only the data and an explicit private key, and converts the string input
     * through IssacWebCharset.system.
     */
    @Override
    public String d2b_hybrid_decrypt2(String in, String pri_key)
            throws NullPointerException, IssacWebServerException
    {
        if(null == in || 0 == in.length()){
            throw new NullPointerException("Input data should not be null");
        }
        if(null == pri_key){
            throw new IssacWebServerException("Private key is not defined");
        }
        return _d2b_hybrid_decrypt2(IssacWebCharset.system.getBytes(in), pri_key);
    }


    /**
     * Byte form of d2b_hybrid_decrypt2, with the same checks and no conversion.
     */
    @Override
    public byte[] d2b_hybrid_decrypt2(byte[] in, String pri_key)
            throws NullPointerException, IssacWebServerException
    {
        if(null == in || 0 == in.length){
            throw new NullPointerException("Input data should not be null");
        }
        if(null == pri_key){
            throw new IssacWebServerException("Private key is not defined");
        }
        return _d2b_hybrid_decrypt2_bytes(in, pri_key);
    }

    /**
     * Reads the private key from the first line of the file at priKeyPath, then decrypts as
     * d2b_hybrid_decrypt does. readLine returns null for an empty file, and that value is what
     * gets passed on.
     */
    @Override
    public String d2b_hybrid_decrypt_with_priKeyPath(String in, byte[] key,
            String priKeyPath) throws NullPointerException,
            IssacWebServerException {
        if(null == in || 0 == in.length()){
            throw new NullPointerException("Input data should not be null");
        }
        String pri_key = null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(IssacWebCharset.system.getInputStreamReader(new FileInputStream(priKeyPath)));
            pri_key = br.readLine();
            br.close();
        } catch(RuntimeException re) {
            throw re;
        } catch (Exception e) {
            // br is still null when the stream or reader could not be created, and then there is
            // nothing to close.
            if(null != br){
                try{
                    br.close();
                }catch(IOException ie){
                }
            }
            throw new IssacWebServerException("Can't read the private key file.");
        }
        return _d2b_hybrid_decrypt(IssacWebCharset.system.getBytes(in), key, pri_key);
    }

    /**
     * Byte form of the path-based decrypt. It reads the key the same way and converts errors the
     * same way, then calls the byte-returning native entry.
     */
    @Override
    public byte[] d2b_hybrid_decrypt_with_priKeyPath(byte[] in, byte[] key,
            String priKeyPath) throws NullPointerException,
            IssacWebServerException {
        if(null == in || 0 == in.length){
            throw new NullPointerException("Input data should not be null");
        }
        String pri_key = null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(IssacWebCharset.system.getInputStreamReader(new FileInputStream(priKeyPath)));
            pri_key = br.readLine();
            br.close();
        } catch(RuntimeException re) {
            throw re;
        } catch (Exception e) {
            if(null != br){
                try{
                    br.close();
                }catch(IOException ie){
                }
            }
            throw new IssacWebServerException("Can't read the private key file.");
        }
        return _d2b_hybrid_decrypt_bytes(in, key, pri_key);
    }

    /**
     * Same checks as d2b_hybrid_decrypt, but routed to the separate _d2b100 native entry. This
     * method and its byte form are not overrides of the superclass.
     */
    public String d2b100_hybrid_decrypt(String in, byte[] key, String pri_key)
            throws NullPointerException, IssacWebServerException
    {
        if(null == in || 0 == in.length()){
            throw new NullPointerException("Input data should not be null");
        }
        if(null == pri_key){
            throw new IssacWebServerException("Private key is not defined");
        }
        return _d2b100_hybrid_decrypt(IssacWebCharset.system.getBytes(in), key, pri_key);
    }

    /**
     * Byte form of d2b100_hybrid_decrypt, with the same checks and no charset conversion.
     */
    public byte[] d2b100_hybrid_decrypt(byte[] in, byte[] key, String pri_key)
            throws NullPointerException, IssacWebServerException
    {
        if(null == in || 0 == in.length){
            throw new NullPointerException("Input data should not be null");
        }
        if(null == pri_key)
            throw new IssacWebServerException("Private key is not defined");
        return _d2b100_hybrid_decrypt_bytes(in, key, pri_key);
    }


    /**
     * Rejects null or empty input, converts the string through IssacWebCharset.system and returns
     * the bytes produced by the native call.
     */
    @Override
    public byte[] d2b_get_certificate(String in)
            throws NullPointerException, IssacWebServerException
    {
        if(null == in || 0 == in.length()){
            throw new NullPointerException("Input data should not be null");
        }

        return _d2b_get_certificate(IssacWebCharset.system.getBytes(in));
    }

    /**
     * These native entry points are implemented by the library loaded in the static initializer.
     * Each wrapper above runs its checks before calling one of them.
     */
    protected static native int _issacweb_initialize_cis(boolean config);

    protected static native int _issacweb_finalize_cis();

    protected static native byte[] _issacweb_hybrid_decrypt(byte[] in,
            byte[] key, String pri_key) throws IssacWebServerException;

    protected static native byte[] _issacweb_hybrid_decrypt_ex(byte[] in,
            byte[] key, String pri_key, int align, int padding)
            throws IssacWebServerException;

    protected static native String _issacweb_hybrid_decrypt_ex_s(String in,
            byte[] keyOut, String pri_key, int align, int encoding)
            throws IssacWebServerException;

    protected static native String _issacweb_hybrid_decrypt_with_sessionkey_s(String in,
            byte[] key, String pri_key)
            throws IssacWebServerException;

    protected static native String _issacweb_hybrid_decrypt_s(String in,
            byte[] keyOut, String pri_key) throws IssacWebServerException;

    protected static native byte[] _issacweb_hybrid_encrypt(byte[] in,
            byte[] key, String pub_key) throws IssacWebServerException;

    protected static native byte[] _issacweb_hybrid_encrypt_ex(byte[] in,
            byte[] key, String pub_key, int align, int padding)
            throws IssacWebServerException;

    protected static native byte[] _issacweb_hybrid_encrypt_ex_with_sessionkey(byte[] in,
            byte[] key, String pub_key, int align, int padding)
            throws IssacWebServerException;

    protected static native String _issacweb_hybrid_encrypt_s(String in,
            byte[] key, String pub_key) throws IssacWebServerException;

    protected static native String _issacweb_hybrid_encrypt_ex_s(String in,
            byte[] key, String pub_key, int align, int padding)
            throws IssacWebServerException;

    protected static native byte[] _issacweb_decrypt(byte[] in, byte[] key)
            throws IssacWebServerException;

    protected static native byte[] _issacweb_decrypt_ex(byte[] in, byte[] key,
            int align) throws IssacWebServerException;

    protected static native String _issacweb_decrypt_s(String in, byte[] key)
            throws IssacWebServerException;

    protected static native String _issacweb_decrypt_ex_s(String in,
            byte[] key, int align) throws IssacWebServerException;

    protected static native String _issacweb_decrypt_s_charset(String in,
            byte[] key, int length) throws IssacWebServerException;

    protected static native String _issacweb_decrypt_ex_s_charset(String in,
            byte[] key, int length, int encoding) throws IssacWebServerException;

    protected static native byte[] _issacweb_encrypt(byte[] in, byte[] key)
            throws IssacWebServerException;

    protected static native byte[] _issacweb_encrypt_ex(byte[] in, byte[] key,
            int align) throws IssacWebServerException;

    protected static native String _issacweb_encrypt_s(String in, byte[] key)
            throws IssacWebServerException;

    protected static native String _issacweb_encrypt_ex_s(String in,
            byte[] key, int align) throws IssacWebServerException;

    protected static native String _issacweb_encrypt_s_charset(String in,
            byte[] key, int length) throws IssacWebServerException;

    protected static native String _issacweb_encrypt_ex_s_charset(String in,
            byte[] key, int length, int encoding) throws IssacWebServerException;

    protected static native String _issacweb_encrypt_sf(String in) throws IssacWebServerException;

    protected static native byte[] _issacweb_publickey_encrypt(byte[] in, String pub_key) throws IssacWebServerException;

    protected static native byte[] _issacweb_publickey_encrypt_ex(byte[] in, String pub_key, int align) throws IssacWebServerException;

    protected static native byte[] _issacweb_publickey_decrypt(byte[] in, String pri_key) throws IssacWebServerException;

    protected static native byte[] _issacweb_publickey_decrypt_ex(byte[] in, String pri_key, int align) throws IssacWebServerException;

    protected static native String _issacweb_timestamp_get() throws IssacWebServerException;

    protected static native int _issacweb_timestamp_verify(String recv_timestamp, int sec) throws IssacWebServerException;

    protected static native byte[] _issacweb_base64_decode(String in) throws IssacWebServerException;

    protected static native String _issacweb_base64_encode(byte[] in) throws IssacWebServerException;

    protected static native byte[] _issacweb_get_publickey_modulus(String key) throws IssacWebServerException;

    protected static native byte[] _issacweb_get_publickey_exponent(String key) throws IssacWebServerException;

    protected static native String _issacweb_hybrid_encrypt_file_s(String fin, String fout) throws IssacWebServerException;

    protected static native String _issacweb_hybrid_decrypt_file_s(String fin, String fout) throws IssacWebServerException;

    protected static native int _issacweb_encrypt_file_s(String fin, String fout) throws IssacWebServerException;

    protected static native int _issacweb_decrypt_file_s(String fin, String fout) throws IssacWebServerException;

    protected static native byte[] _issacweb_hybrid_encrypt_file(byte[] in, String out) throws IssacWebServerException;

    protected static native byte[] _issacweb_hybrid_decrypt_file(byte[] in, String out) throws IssacWebServerException;

    protected static native int _issacweb_encrypt_file(byte[] in, byte[] out) throws IssacWebServerException;

    protected static native int _issacweb_decrypt_file(byte[] in, byte[] out) throws IssacWebServerException;

    /**
     * Declared as Object; the callers in this class cast the result to IssacWebKeyPair.
     */
    protected static native Object _issacweb_generate_keypair(int key_len) throws IssacWebServerException;

    protected static native byte[] _issacweb_message_hash(byte[] data) throws IssacWebServerException;

    protected static native String _issacweb_getLicenseInfo() throws IssacWebServerException;

    protected static native int _issacweb_set_symmetric_algorithm(int type);

    /**
     * getCurrentSymmKeySize calls this on every non-_ex hybrid call to size the session key.
     */
    protected static native int _issacweb_get_symmetric_algorithm();

    protected static native int _issacweb_set_hash_algorithm(int type);

    protected static native int _issacweb_get_hash_algorithm();

    protected static native int _issacweb_set_asymmetric_algorithm(int type);

    protected static native byte[] _issacweb_publickey_encrypt_c(byte[] in, String cert_data) throws IssacWebServerException;

    protected static native byte[] _issacweb_publickey_decrypt_c(byte[] in, String cert_data) throws IssacWebServerException;

    protected static native String _issacweb_make_response_s(String signed_cert, String cert_data, String pri_key) throws IssacWebServerException;

    protected static native String _issacweb_keyprotect_decrypt(String in, byte[] key) throws IssacWebServerException;

    protected static native String _d2b_hybrid_decrypt(byte[] in, byte[] key,
            String pri_key) throws IssacWebServerException;

    protected static native byte[] _d2b_hybrid_decrypt_bytes(byte[] in,
            byte[] key, String pri_key) throws IssacWebServerException;

    protected static native String _d2b_hybrid_decrypt2(byte[] in, String pri_key) throws IssacWebServerException;

    protected static native byte[] _d2b_hybrid_decrypt2_bytes(byte[] in, String pri_key) throws IssacWebServerException;

    protected static native String _d2b100_hybrid_decrypt(byte[] in,
            byte[] key, String pri_key) throws IssacWebServerException;

    protected static native byte[] _d2b100_hybrid_decrypt_bytes(byte[] in,
            byte[] key, String pri_key) throws IssacWebServerException;

    protected static native byte[] _d2b_get_certificate(byte[] in) throws IssacWebServerException;

    protected static native byte[] _d2b_rsa_decrypt(String in, String out) throws IssacWebServerException;

    // Symmetric algorithm AES256 uses a 32-byte key, all others 16 bytes
    public static int getSymmKeySize(int flag) {
        // Also receives align values from the _ex methods, which are compared with the same
        // constant. For example, getSymmKeySize(AES256) gives 32, and any other argument gives 16.
        return (flag == AES256) ? 32 : 16;
    }
}
