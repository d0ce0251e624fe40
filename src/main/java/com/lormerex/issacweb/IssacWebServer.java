/*
 * Abstract base for a server-side helper that decrypts incoming form data into a parameter table
 * and wraps outgoing HTML in JavaScript that decrypts it in the browser. One of the init methods
 * must run first. Each one decrypts a query string, or takes it as is, and replaces hashParams,
 * which getParameter, getParameterValues and getParameterNames then read. The output methods
 * encrypt with the current session key through the abstract issacweb_encrypt_s family. They emit
 * script that calls a browser-side IssacWebDec object with the variable keyname2, and both are
 * defined by the markup from issacweb_server_encrypt_init, which has to appear earlier in the
 * page. The session key comes from the HTTP session in the request constructor or from the
 * setters, and init_session writes it back to the session.
 */
package com.lormerex.issacweb;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;

public abstract class IssacWebServer {
	
	/**
	 * Symmetric encryption algorithms
	 */
	/** SEED **/ public static final int SEED = 1;
	/** ARIA **/ public static final int ARIA = 2;
	/** AES **/  public static final int AES256 = 3;
	
	/**
	 * Hash functions
	 */
	/** SHA-1 **/    public static final int SHA1 = 1;
	/** SHA-256 **/  public static final int SHA256 = 2;
	/** SHA-384 **/  public static final int SHA384 = 3;
	/** SHA-512 **/  public static final int SHA512 = 4;
	/** HAS-160 **/  public static final int HAS160 = 5;
	/** MD5 **/      public static final int MD5 = 6;
	
	
	/**
	 * HTTP session, set only by the request-taking constructor; init_session needs it and
	 * otherwise fails with NullPointerException at setAttribute.
	 */
	HttpSession ssn;
	/**
	 * Symmetric key for the output methods. While it is null, issacweb_print and the neat and
	 * noscript variants return their input unchanged.
	 */
	byte[] sessionKey=null;
	
	String s_priKey;
	String s_pubKey;
	
	/**
	 * Parameter table filled by the init methods; null until one of them runs.
	 */
	Hashtable<String,String[]> hashParams=null;
	/**
	 * Accumulator for the print-buffer sequence, non-null only between issacweb_print_init and the
	 * next flush.
	 */
	StringBuffer printBuffer=null;
	
	/**
	 * Set by issacweb_set_req, which must precede issacweb_check_license_by_domain. The same call
	 * sets hs_license, the distinct hosts counted since that call.
	 */
	StringBuffer req_url;
	HashSet<String> hs_license;
	
	
	/**
	 * Leaves both key strings null; a private key can be supplied later through
	 * issacweb_set_private_key.
	 */
	public IssacWebServer() {
		s_priKey = null;
		s_pubKey = null;
	}
	
	public IssacWebServer(IssacWebServerPriKey prikey) {
		s_priKey = prikey.issacweb_get_prikey();
		s_pubKey = null;
	}
	
	/**
	 * getSession() creates a session if none exists; when the attribute is absent, sessionKey
	 * stays null.
	 */
	public IssacWebServer(IssacWebServerPriKey prikey, HttpServletRequest req) {
		ssn = req.getSession();
		sessionKey = (byte[])ssn.getAttribute("issacweb_sessionkey");
		s_priKey = prikey.issacweb_get_prikey();
		s_pubKey = null;
	}
	
	public void issacweb_set_req(HttpServletRequest req)
	{
		if(req == null)
			throw new NullPointerException("HttpServletRequest Null");
		// Each call starts a fresh host set, so the count in issacweb_check_license_by_domain
		// covers only hosts seen since this call.
		this.hs_license = new HashSet<String>();
		this.req_url = req.getRequestURL();
	
	}
	
	protected boolean issacweb_check_license_by_domain(String license_type)
	{
		if(license_type == null) throw new NullPointerException("Invalid licenseType");
	
		// Splits the license string on semicolons into at most 64 slots: token 0 is the type and
		// token 1 the host limit. An empty string leaves slot 0 null, and the comparison below
		// then throws NullPointerException.
		String[] arr_cert_value = new String[64];
		StringTokenizer st = new StringTokenizer(license_type,";");
		int i = 0;
		while(st.hasMoreElements())
		{
			arr_cert_value[i++] = st.nextElement().toString();
			if(64 == i) break;
		}
		
		if(arr_cert_value[0].equalsIgnoreCase("domain") == true)
		{
			String _host = this.req_url.toString().replaceAll("(?i:https?://([^/]+)/.*)","$1");
	
			// A repeated host does not grow the set.
			this.hs_license.add(_host);
	
			// With "domain;2", the second distinct host reaches the limit. A missing or
			// non-numeric token 1 throws NumberFormatException here.
			if(this.hs_license.size() >= Integer.parseInt(arr_cert_value[1]))
			{
				BufferedWriter bw = null;
				try
				{
					// Opens the file in append mode and writes the host with no separator. A write
					// failure is only printed, and false is returned either way.
					bw = new BufferedWriter(IssacWebCharset.system.getOutputStreamWriter(new FileOutputStream("/etc/domain_list", true)));
	
					bw.write(_host);
					bw.close();
				}
				catch(IOException e_io)
				{
					if(bw != null)
					{
						try{bw.close();}catch(IOException _iie){}
					}
	        		e_io.printStackTrace();
				}
	
				return false;
			}
		
		}
		// Non-domain license types and host counts below the limit both return true.
		return true;
	}

	public String issacweb_get_pubkey() {
		return s_pubKey;
	}
	
	/**
	 * Digest of the string's bytes in the system charset; returns null if the runtime has no MD5
	 * provider.
	 */
	public static byte[] md5(String str) {
		try {
			MessageDigest md;
			md = MessageDigest.getInstance("MD5");
			return md.digest(IssacWebCharset.system.getBytes(str));
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

    public void init(String enc_req) {
         // The init methods differ only in how enc_req becomes a query string, and each replaces
         // any earlier table. A null decryption result makes parseQueryString throw
         // IllegalArgumentException.
         hashParams = HttpUtils.parseQueryString(issacweb_hybrid_decrypt_s(enc_req));
    }
    
    public void init_ex(String enc_req, int algorithmId, int keyLen) {
    	hashParams = HttpUtils.parseQueryString(issacweb_hybrid_decrypt_ex_s(enc_req, algorithmId, keyLen));
   }
    
	public void init2(String enc_req) {
		hashParams = HttpUtils.parseQueryString(issacweb_decrypt_s(enc_req));
	}

	public void init2_ex(String enc_req, int algorithmId) {
		hashParams = HttpUtils.parseQueryString(issacweb_decrypt_ex_s(enc_req, algorithmId));
	}
	
	public void init3(String data){
		// Parses data as given, with no decryption.
		hashParams = HttpUtils.parseQueryString(data);
	}
	
	// session key 사용을 위함..
	public void init_session(String enc_req){
		//Request를 처리..
		if( sessionKey != null){
			// Uses session-key decryption when the constructor found a stored key, else the hybrid
			// path. Afterwards the current sessionKey, possibly null, is written back under the
			// attribute the request constructor reads, so the next request starts from it.
			hashParams = HttpUtils.parseQueryString(issacweb_hybrid_decrypt_with_sessionkey_s(enc_req));
		}
		else {
			hashParams = HttpUtils.parseQueryString(issacweb_hybrid_decrypt_s(enc_req));
		}

		//Response 처리한 키를 다시 세션에 저장한다..
		ssn.setAttribute("issacweb_sessionkey", sessionKey);
	}
	

	/**
	 * Also resets the public key string, so issacweb_get_pubkey returns null until a subclass
	 * assigns it.
	 */
	public void issacweb_set_private_key(String privatekey) {
		if(privatekey == null) throw new NullPointerException("Invalid private key");
		this.s_priKey = privatekey;
		this.s_pubKey = null;
	}

	/**
	 * Returns only the first value. Names ending in "_doubly_encrypted_hexa" are decrypted again
	 * through issacweb_keyprotect_decrypt. Unlike the two methods below, this one throws
	 * NullPointerException if no init method has run.
	 */
	public String getParameter(String name) {
		String[] t_param = hashParams.get(name);
		if(t_param != null) {
			if(name.endsWith("_doubly_encrypted_hexa")) 
				return issacweb_keyprotect_decrypt(t_param[0]);
			else
				return t_param[0];
		}
		else return null;
	}
	
	public String[] getParameterValues(String name) {
		if(hashParams != null) return hashParams.get(name);
		else return null;
	}
	
	public Enumeration<String> getParameterNames() {
		if(hashParams != null) return hashParams.keys();
		else return null;
	}
	
	public byte[] issacweb_get_session_key() {
		return sessionKey;
	}
	
	/**
	 * Only keys of 16 or 32 bytes are accepted. The caller's array itself is stored, so later
	 * changes to it change the key.
	 */
	public void issacweb_set_session_key(byte[] key) {
		if(key == null || (key.length != 16 && key.length != 32))
			throw new IssacWebServerException("Invalid session key");
		this.sessionKey = key;
	}

	/**
	 * Formats the key with byte2String; throws NullPointerException when no key is set.
	 */
	@Deprecated
	public String issacweb_get_session_key_s() {
		return byte2String(sessionKey);
	}
	
	/**
	 * Accepts any non-null string without the length check, taking its bytes in the system
	 * charset.
	 */
	@Deprecated
	public void issacweb_set_session_key_s(String key) {
		if(key == null) throw new IssacWebServerException("Invalid session key");
		this.sessionKey = IssacWebCharset.system.getBytes(key);
	}
	
	/**
	 * Encrypts as UTF-8 and wraps the result in a script that writes the decrypted text. If
	 * encryption throws, the message is printed and the script is still emitted with an empty
	 * ciphertext.
	 */
	public String issacweb_print(String data) {
		String print_data = "";
		if (sessionKey != null) {
			try {
				print_data = issacweb_encrypt_s_charset(data, IssacWebGlobalConstant.ISSACWEB_CHARSET_UTF8);
			} catch (Exception e) {
				System.out.println("issacweb_print exception!!!");
				System.out.println(e.toString());
			}
			data = "<script language=\"javascript\">\n" 
				+ "document.writeln(IssacWebDec.issacweb_decrypt_s_utf8(\"" + print_data + "\", keyname2));\n</script>";
		}
		return data;
	}
	
	
	/**
	 * Works like issacweb_print but encrypts without choosing a charset and calls the browser's
	 * issacweb_decrypt_s. A missing key only logs a message and returns the input.
	 */
	private String issacweb_print_pda(String data){
		String print_data = "";
		
		if(sessionKey != null){
			try {
				print_data = issacweb_encrypt_s(data);
			} catch (Exception e) {
				System.out.println("issacweb_print_pda issacweb_encrypt_s exception!!!");
				System.out.println(e.toString());
			}
			
			data = "<script language=javascript>" + 
					"var dec = IssacWebDec.issacweb_decrypt_s(\"" + print_data + "\",keyname2);" + 
					"document.write(dec);" + 
					"</script>";
		}
		else
			System.out.println("issacweb_print_pda sessionkey is null");
		
		return data;
	}
	
	// 10000자 단위로 나누어 각각 암호화 출력한다.
	public String issacweb_print_slice_for_pda(String data){
		// Input shorter than 10000 characters yields one block; longer input is cut into
		// 10000-character pieces, each in its own script block. For 25000 characters the pieces
		// are 0–10000, 10000–20000 and 20000–25000. Exactly 10000 characters gives one piece, and
		// an empty string returns an empty string.
		int data_size = data.length();
		StringBuffer strBuffer = new StringBuffer();
		for( int slice_start = 0; slice_start < data_size; ){
			if(data_size < 10000){
				return issacweb_print_pda(data);
			}
			int slice_end = slice_start + 10000;
			if( slice_end > data_size){
				strBuffer.append(issacweb_print_pda(data.substring(slice_start, data_size)));
				break;
			}
			else
				strBuffer.append(issacweb_print_pda(data.substring(slice_start, slice_end)));
			
			slice_start = slice_end;
		}
		return strBuffer.toString();
	}
	
	/**
	 * Encrypts the whole text once, without checking for a key. The emitted script writes the
	 * decrypted result in 20000-character pieces, and a failed encryption leaves an empty
	 * ciphertext in the script.
	 */
	public String issacweb_print_slice(String data) {
		String print_data = "";
		
		try {
			print_data = issacweb_encrypt_s(data);
		} catch (Exception e) {
			System.out.println("issacweb_print_slice exception!!!");
			System.out.println(e.toString());
		}
		
		data = "<script language=\"javascript\">\n" 
			+ "var dec = IssacWebDec.issacweb_decrypt_s(\"" + print_data  + "\", keyname2 );" 
			+ "var declen = dec.length;\n" 
			+ "var slice_size = 20000;\n" + "var i=0;\n" + "var j=0;\n" 
			+ "for(i=0;i<declen;i=i+slice_size){\n" 
			+ "if(declen<slice_size ){\n"  
			+ " document.write(dec); break;\n"
			+ "}\n" 
			+ "temp=\"\";\n" 
			+ "j=i+slice_size;\n" 
			+ "if(j>declen){\n" 
			+ " temp=dec.substring(i,declen);}\n" 
			+ "else{\n" + " temp = dec.substring(i,i+slice_size);}\n" 
			+ "document.write(temp);\n"
			+ "} \n\n</script>";
		
		return data;
	}

	/**
	 * Names the browser-side key explicitly: key_name is placed between single quotes in place of
	 * keyname2. No key check is made first.
	 */
	public String issacweb_print_keyname(String data, String key_name) {
		String print_data = "";
		try {
			print_data = issacweb_encrypt_s(data);
		} catch (Exception e) {
			System.out.println("issacweb_print2 exception!!!");
			System.out.println(e.toString());
		}
		data = "<script language=\"javascript\">\n" 
			+ "document.writeln(IssacWebDec.issacweb_decrypt_s('" + print_data + "', '" + key_name + "'));\n</script>";
		return data;
	}

	/**
	 * Unlike issacweb_print, an exception from encryption propagates to the caller. The browser
	 * call is the _ex variant, given 2 as its extra argument.
	 */
	public String issacweb_print_neat(String data) {
		if(sessionKey != null)  
			data = "<script language=\"javascript\">\n" 
				+ "document.writeln(IssacWebDec.issacweb_decrypt_ex_s(\"" 
				+ issacweb_encrypt_s(data) 
				+ "\", keyname2,2));\n</script>";
		return data;
	}
	
	/**
	 * Returns a bare JavaScript expression without script tags, for the caller to place inside its
	 * own script, where keyname2 must still be defined.
	 */
	public String issacweb_print_noscript(String data) {
		if(sessionKey != null)  
			data = "" + "IssacWebDec.issacweb_decrypt_s(\"" 
				+ issacweb_encrypt_s(data) 
				+ "\", keyname2)";
		return data;
	}
	
	public String issacweb_print_noscript_neat(String data) {
		if(sessionKey != null)  
			data = "" + "IssacWebDec.issacweb_decrypt_ex_s(\"" 
				+ issacweb_encrypt_s(data) 
				+ "\", keyname2,2)";
		return data;
	}
	
	
    /**
     * Starts a fresh buffer, discarding anything not yet flushed.
     */
    public void issacweb_print_init()
    {
    	printBuffer = new StringBuffer();
    }

    /**
     * Throws unless issacweb_print_init has run since the last flush.
     */
    public void issacweb_print_to_buffer(String data) {
       	if(printBuffer == null) throw new IssacWebServerException("Print buffer is not initialized");
       	printBuffer.append(data);
    }
    
    /**
     * Encrypts all buffered text as one issacweb_print block and drops the buffer, so the next
     * issacweb_print_to_buffer needs another issacweb_print_init.
     */
    public String issacweb_print_flush() {
    	if(printBuffer == null) throw new IssacWebServerException("No data to print");
    	String data = issacweb_print(printBuffer.toString());
    	printBuffer = null;
    	return data;
    }
    
    
    /**
     * Same sequence, ending with the neat output form.
     */
    public String issacweb_print_flush_neat() {
    	if(printBuffer == null) throw new IssacWebServerException("No data to print");
    	String data = issacweb_print_neat(printBuffer.toString());
    	printBuffer = null;
    	return data;
    }
	 	

	/**
	 * Renders each byte as a two-digit lowercase hex literal followed by a comma: -1 becomes 255
	 * and prints "0xff,", and 10 prints "0x0a,". The counter grows by 4 per byte, so the first
	 * break comes after 20 bytes (80 > 76) and then after every further 20.
	 */
	private static String byte2String(byte[] data) {
		int m = 0;
		int line_len = 0;
		String temp = "";
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			buf.append("0x");
			if (data[i] < 0)
				m = data[i] + 256;
			else
				m = data[i];
			if (m < 16) {
				temp = Integer.toString(m, 16);
				buf.append("0" + temp);
			} else {
				temp = Integer.toString(m, 16);
				buf.append(temp);
			}
			buf.append(",");
			// 한 줄이 76자를 넘으면 줄을 바꾼다.
			line_len += 4;
			if(line_len > 76) {
				buf.append("\r\n");
				line_len = 0;
			}
		}
		return buf.toString();
	}	
	
    
    //Common
    public abstract int issacweb_get_symmetric_algorithm();
    @Deprecated
    public abstract int issacweb_set_symmetric_algorithm(int symAlgId);
    public abstract int issacweb_get_hash_algorithm();
    @Deprecated
    public abstract int issacweb_set_hash_algorithm(int hashAlgId);
    @Deprecated
    public abstract int issacweb_set_asymmetric_algorithm(int asymAlgId);
    
    public abstract String issacweb_timestamp_get();
    public abstract int issacweb_timestamp_verify(String signingTime, int tolerance);
    @Deprecated
    public abstract int issacweb_initialize_cis();
    @Deprecated
    public abstract int issacweb_finalize_cis();
    public abstract String issacweb_getLicenseInfo();
    
    public abstract String issacweb_base64_encode(byte[] data); 
    public abstract byte[] issacweb_base64_decode(String s);
    
    public abstract void issacweb_set_publickey(String pubkey);
    public abstract void issacweb_set_privatekey(String priKey);
    
    @Deprecated
    public abstract byte[] issacweb_message_hash(byte[] m);
    
    //sym function
    public abstract byte[] issacweb_encrypt(byte[] data);
    public abstract byte[] issacweb_encrypt(byte[] data, int start, int len);
    public abstract String issacweb_encrypt_s(String data);
    public abstract String issacweb_encrypt_s_charset(String data, int inputCharsetId);
    
    public abstract byte[] issacweb_encrypt_ex(byte[] data, int in_algId);
    public abstract byte[] issacweb_encrypt_ex(byte[] data, int start, int len, int in_algId);
    public abstract String issacweb_encrypt_ex_s(String data, int in_algId);
    public abstract String issacweb_encrypt_ex_s_charset(String data, int in_algId, int inputCharsetId);
    
    public abstract int issacweb_encrypt_file(byte[] infile, byte[] outfile);
    public abstract int issacweb_encrypt_file_s(String infile, String outfile);
    
    public abstract byte[] issacweb_decrypt(byte[] data);
    public abstract byte[] issacweb_decrypt(byte[] data, int start, int len);
    public abstract String issacweb_decrypt_s(String data);
    public abstract String issacweb_decrypt_s_charset(String data, int outputCharsetId);
    
    public abstract byte[] issacweb_decrypt_ex(byte[] data, int in_algId);
    public abstract byte[] issacweb_decrypt_ex(byte[] data, int start, int len, int in_algId);
    public abstract String issacweb_decrypt_ex_s(String data, int in_algId);
    public abstract String issacweb_decrypt_ex_s_charset(String data, int in_algId, int outputCharsetId);
    
    public abstract int issacweb_decrypt_file(byte[] infile, byte[] outfile);
    public abstract int issacweb_decrypt_file_s(String infile, String outfile);

    //key-protect func
    public abstract String issacweb_keyprotect_decrypt(String s_cipher);
    
    //encrypt function
    public abstract  byte[] issacweb_publickey_encrypt(byte[] data);
    public abstract  byte[] issacweb_publickey_encrypt(byte[] data, String certIssuer);
    
    public abstract  byte[] issacweb_publickey_encrypt_cs(String s_plain, String charset);
    public abstract  byte[] issacweb_publickey_encrypt_c(byte[] data, String charset);
    
    public abstract  byte[] issacweb_publickey_encrypt_ex(byte[] data, int in_algId);
    public abstract  byte[] issacweb_publickey_encrypt_ex(byte[] data, String certIssuer, int in_algId);
    
    
    
    //decrypt function
    public abstract  byte[] issacweb_publickey_decrypt(byte[] data);
    public abstract  byte[] issacweb_publickey_decrypt(byte[] data, String certIssuer);
    
    public abstract  byte[] issacweb_publickey_decrypt_cs(String s_cipher, String charset);
    public abstract  byte[] issacweb_publickey_decrypt_c(byte[] data, String charset);
    
    public abstract  byte[] issacweb_publickey_decrypt_ex(byte[] data, int in_algId);
    public abstract  byte[] issacweb_publickey_decrypt_ex(byte[] data, String certIssuer, int in_algId);

    //session key
    public abstract void issacweb_set_session_key_base64(String session_key);
    public abstract String issacweb_get_session_key_base64();
    
    
    
    public abstract String issacweb_hybrid_encrypt_s(String data); 
    public abstract byte[] issacweb_hybrid_encrypt(byte[] data);
    public abstract String issacweb_hybrid_encrypt_s(String data, String charset); 
    public abstract byte[] issacweb_hybrid_encrypt(byte[] data, String charset);
    public abstract String issacweb_hybrid_encrypt_s(String data, byte[] encprikey, String certIssuer); 
    public abstract byte[] issacweb_hybrid_encrypt(byte[] data, byte[] encprikey, String certIssuer); 
    
    public abstract String issacweb_hybrid_encrypt_ex_s(String data,int in_algId, int keySize);
    public abstract byte[] issacweb_hybrid_encrypt_ex(byte[] data,int in_algId, int keySize);
    public abstract String issacweb_hybrid_encrypt_ex_s(String data,String charset, int in_algId, int keySize);
    public abstract byte[] issacweb_hybrid_encrypt_ex(byte[] data, String charset,int in_algId, int keySize);
    public abstract String issacweb_hybrid_encrypt_ex_s(String data, byte[] encprikey, String certIssuer, int in_algId, int keySize); 
    public abstract byte[] issacweb_hybrid_encrypt_ex(byte[] data, byte[] encprikey, String certIssuer, int in_algId, int keySize); 
    
    public abstract byte[] issacweb_hybrid_encrypt_file(byte[] infile, String certIssuer);
    public abstract String issacweb_hybrid_encrypt_file_s(String infile, String certIssuer);
    
    public abstract String issacweb_hybrid_decrypt_s(String cipher); 
    public abstract byte[] issacweb_hybrid_decrypt(byte[] cipher);
    public abstract String issacweb_hybrid_decrypt_s(String cipher, String charset); 
    public abstract byte[] issacweb_hybrid_decrypt(byte[] cipher, String charset);
    public abstract String issacweb_hybrid_decrypt_s(String cipher, byte[] encprikey, String certIssuer); 
    public abstract byte[] issacweb_hybrid_decrypt(byte[] cipher, byte[] encprikey, String certIssuer);
    public abstract byte[] issacweb_hybrid_decrypt(byte[] cipher, int start, int length);
    
    public abstract String issacweb_hybrid_decrypt_ex_s(String cipher, int in_algId, int keySize);
    public abstract byte[] issacweb_hybrid_decrypt_ex(byte[] cipher, int in_algId, int keySize);
    public abstract String issacweb_hybrid_decrypt_ex_s(String cipher,String charset, int in_algId, int keySize);
    public abstract byte[] issacweb_hybrid_decrypt_ex(byte[] cipher, String charset, int in_algId, int keySize);
    public abstract String issacweb_hybrid_decrypt_ex_s(String cipher, byte[] encprikey, String certIssuer, int in_algId, int keySize); 
    public abstract byte[] issacweb_hybrid_decrypt_ex(byte[] cipher, byte[] encprikey, String certIssuer, int in_algId, int keySize); 
    public abstract byte[] issacweb_hybrid_decrypt_ex(byte[] cipher, int start, int length, int in_algId, int keySize);
    
    public abstract byte[] issacweb_hybrid_decrypt_file(byte[] infile, String certIssuer);
    public abstract String issacweb_hybrid_decrypt_file_s(String infile, String certIssuer);
	
	public abstract String issacweb_hybrid_decrypt_with_sessionkey_s(String s_cipher);
	
	
	//Server
	public boolean issacweb_generate_keypair(int index) {
		// The base implementation generates nothing and reports failure; subclasses may override
		// it.
		return false;
	}

	public abstract String d2b_hybrid_decrypt_with_priKeyPath
		(String s_cipher, byte[] encPrikey, String pub_sign);
	public abstract byte[] d2b_hybrid_decrypt_with_priKeyPath
	(byte[] cip, byte[] encPrikey, String pub_sign);

	public abstract String d2b_hybrid_decrypt(String s_cipher, byte[] encPrivKey, String pub_sign);
	public abstract byte[] d2b_hybrid_decrypt(byte[] cip, byte[] encPrivKey, String pub_sign);
	public abstract byte[] d2b_get_certificate(String pub_sign);
	public abstract String d2b_hybrid_decrypt2(String s_cipher, String sessionKey);
	public abstract byte[] d2b_hybrid_decrypt2(byte[] cip, String sessionKey);
	
	//Create Response
	public abstract String issacweb_make_response_s(String s_cipher,
			String sessionKey, String in_IssuerName);
	

	/**
	 * Defines keyname2 as the page address without its query string ("page.jsp?a=1" gives
	 * "page.jsp") and creates the IssacWebDec object that every print script calls, so it has to
	 * be written before any of them.
	 */
	public String issacweb_server_encrypt_init() {
		return "<script language=javascript>\n" 
		+ "var keyname2 = new String(this.location.href);\n" 
		+ "keyname2 = keyname2.substr(0, (keyname2.indexOf(\"?\")!=-1?keyname2.indexOf(\"?\"):keyname2.length));\n" 
		+ "IssacWebDec = new ActiveXObject(\"ENCActiveX.IssacWebSE\");</script>\n";
	}
	
	/**
	 * Emits a call that removes the browser-side key stored under keyname2.
	 */
	@Deprecated
	public String issacweb_server_encrypt_end() {
		return "<script language=javascript>\nIssacWebDec.issacweb_delete_key(keyname2)</script>\n";
	}
	
}
