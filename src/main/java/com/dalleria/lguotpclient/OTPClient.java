/*
 * Drives a smart-card applet over a SmartMXUICC channel, exchanging ISO 7816 style APDUs to read
 * status bytes, verify, change, enable or disable a PIN, read and write records, and obtain
 * one-time-password and MAC values. Each public method takes the shared static lock, opens a
 * channel, runs private command helpers (most after selecting the applet), then closes the
 * channel, also when an OTPException escapes. The private helpers send through sendApdu, which
 * answers a 0x61 status by issuing GET RESPONSE. PIN-bearing commands first load an RSA modulus
 * and an 8-byte challenge into instance fields, then send the PIN plus challenge encrypted under
 * that key. Status bytes from the selection response are cached in fields that the getters return.
 */
package com.dalleria.lguotpclient;

import com.lguplus.se.SmartMXUICC;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * Implements OTPConst, which supplies SELECT_APDU and GETRESPONSE_APDU used below without
 * qualification.
 */
public class OTPClient implements OTPConst{
	
	/**
	 * Static, so every OTPClient instance shares it and only one card exchange runs at a time
	 * across instances. Java monitors are reentrant, so the nested synchronized blocks on this
	 * same lock below do not deadlock.
	 */
	private static Object lock = new Object();
	private static final SecureRandom random = new SecureRandom();
	/**
	 * Created in the constructor, and recreated by openConnection if it is null.
	 */
	private SmartMXUICC smartMXUICC = null;
	/**
	 * Channel handle returned by openSecureElementConnection and passed to every exchange; reset
	 * to 0 after a successful close.
	 */
	private int channelId = 0;
	/**
	 * Eight bytes taken from the key response by loadPublicKey and appended to the PIN before
	 * encryption, so each encrypted PIN block includes a value just fetched from the card.
	 */
	private byte[] challenge = null;
	private byte[] modulus = null;
	private byte[] publicExponent = null;
	/**
	 * These status fields are filled by readFci from fixed offsets of the selection response and
	 * keep the last values loaded; closing the channel does not clear them.
	 */
	private byte appletVersion= (byte) 0x00;
	private byte firstIssueState = (byte) 0x00;
	private byte secondIssueState= (byte) 0x00;
	private byte appletKeyVersion= (byte) 0x00;
	private byte pinEnabled= (byte) 0x00;
	private byte pinTryCount= (byte) 0x00;
	private byte infoFileCount= (byte) 0x00;
	/**
	 * One length byte per record number 1..10, copied from response bytes 26..35.
	 */
	private byte[] infoFileLengths = new byte[10];
	
	
	
	public OTPClient() {
		smartMXUICC = SmartMXUICC.createSmartMXUICC();
	}
	

	
	/**
	 * Accepts 1..8 digits. It reads the first four response bytes as a big-endian int and keeps
	 * its last digit decimal digits, e.g. 0x075BCD15 (123456789) with digit 6 gives 123456789 %
	 * 1000000 = 456789. The caller must have selected the applet first.
	 */
	private int computeOtpValue(int digit) throws OTPException{
		int retval = 0;
		int temp = 0;
		byte[] getOtpApdu = new byte[]{};
		byte[] rpdu = null;
		
		// The digit range is checked before any card traffic.
		if(digit > 8 || digit <= 0){
			throw new OTPException("getOtpValue error : invalid digit");
		}
		
		rpdu = sendApdu(getOtpApdu);
		
		if(!checkSuccess(rpdu))
			throw new OTPException("getOtpValue error : " + OTPErrorMsg.errorMsg + "[" + OTPErrorMsg.errorCodeHex + "]", OTPErrorMsg.errorCode);
			
		// Drops the two trailing status bytes so only response data remain.
		byte[] rdata = new byte[rpdu.length -2];
		System.arraycopy(rpdu, 0, rdata, 0, rdata.length);
		
		// Masking each byte with 0xff stops sign extension, so a byte such as 0x80 contributes 128
		// rather than -128.
		temp = ((rdata[0]&0xff)<<24) + ((rdata[1]&0xff)<<16) + ((rdata[2]&0xff)<<8) + ((rdata[3]&0xff));
		
		retval = temp % (int)Math.pow(10, digit);
		
		return retval;
	}
	
	
	
	/**
	 * Every public method opens a fresh channel, so this selection runs first in each method that
	 * sends applet commands.
	 */
	private void selectDf()	throws OTPException{
		synchronized(lock){
			byte[] rpdu = null;
			rpdu = sendApdu(SELECT_APDU);

			if(!checkSuccess(rpdu))
				throw new OTPException("selectDF error : " + OTPErrorMsg.errorMsg + "[" + OTPErrorMsg.errorCodeHex + "]", OTPErrorMsg.errorCode);
			return;
		}
	}
	
	/**
	 * Writes data into record rnum (1..10) with an UPDATE RECORD command (INS 0xDC, P1 the record
	 * number, P2 0x0C); the range and null checks run before the card is touched.
	 */
	private void updateRecord(byte fid, int rnum, byte[] data) throws OTPException{
		synchronized(lock){
			byte[] rpdu = null;
			byte[] apdu = null;
			
			if(rnum <=0 || rnum > 10){
				throw new OTPException("putRecordData error : invalid record number");
			}
			
			if(data == null){
				throw new OTPException("putRecordData error : input is null");
			}
			
			synchronized(lock){
				if(rnum <= 0 && rnum >10) throw new OTPException("updateRecord error : invalid recordNum");
				if(data == null) throw new OTPException("updateRecord error : input is null");

				// Layout is a five-byte header CLA INS P1 P2 Lc followed by the data.
				apdu = new byte[5+data.length];				
				apdu[0] = (byte)0x00;
				apdu[1] = (byte)0xDC;
				apdu[2] = (byte)rnum;
				apdu[3] = (byte)0x0C;
				apdu[4] = (byte)data.length;
				System.arraycopy(data, 0, apdu, 5, data.length);

				rpdu = sendApdu(apdu);
				
				if(!checkSuccess(rpdu))
					throw new OTPException("updateRecord error : " + OTPErrorMsg.errorMsg + "[" + OTPErrorMsg.errorCodeHex + "]", OTPErrorMsg.errorCode);
			}			
		}	
	}
		
	/**
	 * Sends the UICCID as the data field of a command with INS 0xDA, P1 0x00, P2 0x01; the command
	 * buffer is zeroed only after the card reports success.
	 */
	private void issueFirst(byte[] uiccid) throws OTPException{
		byte[] apdu = null;
		byte[] rpdu = null;
		
		if(uiccid == null) throw new OTPException("firstIssue error : UICCID is null");
		
		apdu = new byte[5+ uiccid.length];

		apdu[0] = (byte) 0x00;
		apdu[1] = (byte) 0xDA;
		apdu[2] = (byte) 0x00;
		apdu[3] = (byte) 0x01;
		apdu[4] = (byte) uiccid.length;
		System.arraycopy(uiccid, 0, apdu, 5, uiccid.length);

		rpdu = sendApdu(apdu);
		if(!checkSuccess(rpdu)){
			throw new OTPException("firstIssue error : " + OTPErrorMsg.errorMsg + "[" + OTPErrorMsg.errorCodeHex + "]", OTPErrorMsg.errorCode);
		}

		clearBuffer(apdu);
		return;
	}
	
	/**
	 * Returns the response data without its status word and rejects a successful reply that
	 * carries nothing else.
	 */
	private byte[] readBinary(byte fid, int offset) throws OTPException{
		synchronized(lock){
			byte[] apdu = null;
			byte[] rpdu = null;
			byte[] rdata = null;
			
			apdu = new byte[]{};
			rpdu = sendApdu(apdu);
			if(!checkSuccess(rpdu))
					throw new OTPException("readBinary error : " + OTPErrorMsg.errorMsg + "[" + OTPErrorMsg.errorCodeHex + "]", OTPErrorMsg.errorCode);

			// A two-byte reply is only SW1 SW2, so there are no data to return.
			if(rpdu.length == 2){//if no data
				throw new OTPException("readBinary error : no data");
			}

			rdata = new byte[rpdu.length -2];//rData doesn't have SW
			System.arraycopy(rpdu, 0, rdata, 0, rdata.length);				

			return rdata;
		}
	}
	
	/**
	 * Returns the response minus its two status bytes; getRecordData supplies contentLen from the
	 * info file.
	 */
	private byte[] readRecord(int fid, int recordNum, int contentLen) throws OTPException{
		synchronized(lock){
			byte[] apdu = null;
			byte[] rpdu = null;
			byte[] rdata = null;
			
			if(recordNum <=0 && recordNum > 10)
					throw new OTPException("readBinary error : invalid recordNum");
			apdu = new byte[]{};
			rpdu = sendApdu(apdu);
			if(!checkSuccess(rpdu))
					throw new OTPException("readRecord error : " + OTPErrorMsg.errorMsg + "[" + OTPErrorMsg.errorCodeHex + "]", OTPErrorMsg.errorCode);

			rdata = new byte[rpdu.length-2];
			System.arraycopy(rpdu, 0, rdata, 0, rdata.length);
			return rdata;
		}	
	}
	
	
	/**
	 * nextInt(254) yields 0..253, so results lie in 1..254 and are never 0; a zero inside the
	 * padding would otherwise end it early.
	 */
	private static byte randomNonZeroByte(){
		return (byte)(random.nextInt(254)+1);
	}
	
	
	/**
	 * Requires exactly 142 bytes: the 128-byte modulus at 0..127, bytes 128..131 skipped, the
	 * 8-byte challenge at 132..139 and the status word at 140..141. Each call overwrites modulus,
	 * publicExponent and challenge, so every PIN command uses a fresh challenge.
	 */
	private void loadPublicKey() throws OTPException{
		byte[] apdu = new byte[]{};
		byte[] temp = null;
		
		temp = sendApdu(apdu);
		
		
		if(!checkSuccess(temp))
			throw new OTPException(OTPErrorMsg.errorMsg + "[" + OTPErrorMsg.errorCodeHex + "]", OTPErrorMsg.errorCode);
		
		if(temp.length != 128+2+8+4) 
			throw new OTPException("getPubkeyAndRandom error : wrong public key or random");
		
		// (temp[0]+256)%256 maps the signed byte to 0..255. If its top bit is set,
		// BigInteger(byte[]) would read the modulus as negative, so a zero byte is prepended,
		// giving 129 bytes.
		if((temp[0] + 256)%256 >= 0x80){//signed value
			this.modulus = new byte[128+1]; //add '0' as signed data
			System.arraycopy(temp, 0, this.modulus, 1, 128);
		}else{
			this.modulus = new byte[128];
			System.arraycopy(temp, 0, this.modulus, 0, 128);
		}
		
		// Bytes 01 00 01 form 0x010001 = 65537; index 1 stays 0 from array initialisation.
		publicExponent = new byte[3];//fix publicExponent to 65537
		publicExponent[0] = 0x01;
		publicExponent[2] = 0x01;
		
		challenge = new byte[8];
		// Offset 128+2+2 = 132, the start of the challenge.
		System.arraycopy(temp, 128+2+2, challenge, 0, challenge.length);
	}
	
	/**
	 * A null reply is rejected here; otherwise OTPErrorMsg.checkRpduSuccess decides, and callers
	 * build failure messages from OTPErrorMsg's static errorMsg, errorCodeHex and errorCode
	 * fields.
	 */
	private static boolean checkSuccess(byte[] apdu) throws OTPException{
		if(apdu == null){
			throw new OTPException("checkSuccess error : input is null");
		}
		return OTPErrorMsg.checkRpduSuccess(apdu);
	}

	
	/**
	 * For rnum 1..10 it reads the info file, takes the length byte for that record and refuses a
	 * zero length before reading the record itself.
	 */
	private byte[] getRecordData(byte fid, int rnum)throws OTPException{
		synchronized(lock){
			int contentLen = 0;
			byte[] infoFile = null;

			if(rnum <=0 || rnum > 10) throw new OTPException("getRecordData error : invalid record Num");

			infoFile = readBinary((byte)0x1E, 40);
			
			// Record rnum's length sits at index 25+rnum, e.g. rnum 3 reads index 28; masking
			// gives 0..255.
			contentLen = infoFile[26+rnum-1]&0x0ff;
			
			if(contentLen == 0) throw new OTPException("getRecordData error : Info File is empty");
			
			return readRecord(1, rnum, contentLen);
		}	
	}

	/**
	 * Zeroes the array in place so PINs, padded blocks and replies do not stay in heap arrays
	 * after use.
	 */
	private static void clearBuffer(byte[] buff){
		for(int i=0; i<buff.length; i++) buff[i] = 0;
		return;
	}
	
	/**
	 * Keeps the returned channel id for sendApdu; an IOException becomes an OTPException carrying
	 * only its message.
	 */
	private void openConnection() throws OTPException{
		synchronized(lock){
			try{
				if(smartMXUICC == null) smartMXUICC = SmartMXUICC.createSmartMXUICC();
				channelId = smartMXUICC.openSecureElementConnection("android.nfc.uicc.ID");
			}catch(IOException e){
				throw new OTPException("connect error : " + e.getMessage());
			}
		}
		
	}
	
	/**
	 * Loads the key and challenge, builds a 128-byte block 00 02, nonzero random bytes, 00, then
	 * PIN followed by challenge, encrypts it and sends it with INS 0x20, P2 0x02. With a 4-byte
	 * PIN the data are 12 bytes: padding fills indices 2..114, index 115 is the zero separator and
	 * data occupy 116..127.
	 */
	private void verifyPin(byte[] pin) throws OTPException{
		synchronized(lock){
			byte[] apdu = null;
			byte[] data = null;
			
			byte[] pkcsBuf = null;
			byte[] erandom = null;
			int pkcsPadLen = 128;
			if(pin == null) throw new OTPException("verifyPin error : pin is null");

			// Any failure from loadPublicKey, checked or not, is rewrapped with this method's
			// prefix.
			try{
				loadPublicKey();
			}catch(Exception e){
				throw new OTPException("verifyPin error : " + e.getMessage());
			}
			
			if(modulus == null) throw new OTPException("verifyPin error : public key is null (modulus)");
			else if(publicExponent == null) throw new OTPException("verifyPin error : public key is null (public exponent)");

			if(challenge == null) throw new OTPException("verifyPin error : random is null");
			
			data = new byte[pin.length + challenge.length];
			

			int offset = 0;
			System.arraycopy(pin, 0, data, offset, pin.length);
			offset += pin.length;
			System.arraycopy(challenge, 0, data, offset, challenge.length);
				
			pkcsBuf = new byte[pkcsPadLen];
			pkcsBuf[0] = 0x00;
			pkcsBuf[1] = 0x02;
			
			// i is declared outside the loop so the separator lands right after the last padding
			// byte.
			int i = 0;
			for(i=2; i<pkcsPadLen - data.length -1; i++){
				pkcsBuf[i] = randomNonZeroByte();
			}
			
			pkcsBuf[i] = 0x00;
			System.arraycopy(data, 0, pkcsBuf, i+1, data.length);
			
			// The plain PIN and challenge copy is wiped once it sits in pkcsBuf.
			clearBuffer(data);
			
			
			try{
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				// The modulus may carry the leading zero added by loadPublicKey, which keeps this
				// BigInteger positive.
				BigInteger mod = new BigInteger(modulus);
				BigInteger exp = new BigInteger(publicExponent);
				RSAPublicKey pubKey = (RSAPublicKey)keyFactory.generatePublic(new RSAPublicKeySpec(mod, exp));

				Cipher ciper = Cipher.getInstance("RSA");
				ciper.init(Cipher.ENCRYPT_MODE, pubKey);
				ciper.update(pkcsBuf);
				erandom = ciper.doFinal();

				clearBuffer(pkcsBuf);
			}catch(Exception e){
				throw new OTPException("verifyPin error : " + e.getMessage());
			}
			
			// Header plus ciphertext, with Lc set to the ciphertext length.
			apdu = new byte[5+erandom.length];
			
			apdu[0] = (byte) 0x00;
			apdu[1] = (byte) 0x20;
			apdu[2] = (byte) 0x00;
			apdu[3] = (byte) 0x02;
			apdu[4] = (byte) erandom.length;
			System.arraycopy(erandom, 0, apdu, 5, erandom.length);

			if(!checkSuccess(sendApdu(apdu)))
				throw new OTPException("verifyPin error : " + OTPErrorMsg.errorMsg + "[" + OTPErrorMsg.errorCodeHex + "]", OTPErrorMsg.errorCode);
			
			clearBuffer(apdu);
			return;
		}		
	}
	
	/**
	 * channelId is reset only when there is no handle or closing succeeded; an IOException leaves
	 * it unchanged.
	 */
	private void closeConnection() throws OTPException{
		synchronized(lock){

			if(smartMXUICC != null){
				try{
					smartMXUICC.closeSecureElementConnection(channelId);
				}catch(IOException e){
					throw new OTPException("disconnect error: " + e.getMessage());
				}
			}
		
		channelId = 0;
		}
		return;
	}
	
	/**
	 * Returns the full response including its status word. When SW1 is 0x61, data are pending:
	 * with SW2 0x00 it sends two GET RESPONSE commands and joins them in a 258-byte buffer, the
	 * first reply without its status word and the second whole; otherwise one GET RESPONSE with Le
	 * set to SW2. Every failure becomes an OTPException.
	 */
	private synchronized byte[] sendApdu(byte[] data) throws OTPException{
		synchronized(lock){
			byte[] tempBuf = null;
			byte[] rpdu = null;
			byte[] getResponseApdu = null;

			try{
				tempBuf = smartMXUICC.exchangeAPDU(channelId, data);
				if(tempBuf[tempBuf.length-2] == (byte)0x61){
					if(tempBuf[tempBuf.length-1] == (byte)0x00){
						// 258 = 256 data bytes plus 2 status bytes.
						rpdu = new byte[258];
						// The shared constant is copied so patching or wiping never changes
						// OTPConst.GETRESPONSE_APDU itself.
						getResponseApdu = new byte[OTPConst.GETRESPONSE_APDU.length];
						System.arraycopy(OTPConst.GETRESPONSE_APDU, 0, getResponseApdu, 0, OTPConst.GETRESPONSE_APDU.length);
						tempBuf = smartMXUICC.exchangeAPDU(channelId, getResponseApdu);

						System.arraycopy(tempBuf, 0, rpdu, 0, tempBuf.length-2);
						int offset = tempBuf.length - 2;

						getResponseApdu = new byte[OTPConst.GETRESPONSE_APDU.length];
						System.arraycopy(OTPConst.GETRESPONSE_APDU, 0, getResponseApdu, 0, OTPConst.GETRESPONSE_APDU.length);
						tempBuf = smartMXUICC.exchangeAPDU(channelId, getResponseApdu);

						System.arraycopy(tempBuf, 0, rpdu, offset, tempBuf.length); 
					}else{
						// (SW2+256)%256 gives 0..255; e.g. SW2 0x1C (28) gives a 30-byte buffer
						// for data plus status word.
						rpdu = new byte[(tempBuf[tempBuf.length-1] + 256)%256 + 2];//response data + 2 SW bytes
						getResponseApdu = new byte[GETRESPONSE_APDU.length];//last byte is for actual response data length
						System.arraycopy(OTPConst.GETRESPONSE_APDU, 0, getResponseApdu, 0, OTPConst.GETRESPONSE_APDU.length);
						// The copy's last byte becomes Le, asking for exactly the SW2 bytes the
						// card announced.
						getResponseApdu[GETRESPONSE_APDU.length-1] = tempBuf[tempBuf.length-1];

						tempBuf = smartMXUICC.exchangeAPDU(channelId, getResponseApdu);
						System.arraycopy(tempBuf, 0, rpdu, 0, tempBuf.length); 
					}		        		
				}else{
					rpdu = new byte[tempBuf.length];
					System.arraycopy(tempBuf, 0, rpdu, 0, tempBuf.length);
				}	
			}catch(Exception e){
				throw new OTPException("sendAPDU error " + e.getMessage());
			}

			// rpdu is a separate copy, so wiping the last raw reply and the command copy does not
			// touch the returned data.
			if(getResponseApdu != null) clearBuffer(getResponseApdu);//remove getResponse buffer
			if(tempBuf != null) clearBuffer(tempBuf);//remove response buffer

			return rpdu;
		}	
	}

	/**
	 * Selects EF 2F E2; if the card reports 0x6A82 it selects MF 3F 00 and retries. It reads with
	 * Le 0, resends with the length offered by a 0x6C status, then returns the data with each
	 * byte's nibbles swapped, e.g. 0x98 becomes 0x89.
	 */
	private byte[] readUiccid() throws OTPException{
		synchronized(lock){
			// Unset bytes stay 0 from array initialisation, so CLA and P1 are 0x00 and the MF
			// identifier is 3F 00.
			byte[] selectMF = new byte[7];
			selectMF[1] = (byte)0xa4;
			selectMF[3] = (byte)0x04;
			selectMF[4] = (byte)0x02;
			selectMF[5] = (byte)0x3f;

			byte[] selectEF = new byte[7];
			selectEF[1] = (byte)0xa4;
			selectEF[3] = 0x0c;		   //P2
			selectEF[4] = (byte)0x02;  //Lc
			selectEF[5] = (byte)0x2f;
			selectEF[6] = (byte)0xe2;

			//read binary
			byte[] readBIN = new byte[5];
			// Le in readBIN[4] starts at 0 and is replaced if the card answers 0x6C.
			readBIN[1] = (byte)0xb0;

			byte[] rpdu = null;
			byte[] uiccid = null;
			try{
				rpdu = sendApdu(selectEF);
				if(rpdu[rpdu.length-2] == 0x6a && rpdu[rpdu.length-1] == (byte)0x82){ //EF not found
					rpdu = sendApdu(selectMF);
					if(!checkSuccess(rpdu))
							throw new OTPException("getUiccid select error : " + OTPErrorMsg.errorMsg + "[" + OTPErrorMsg.errorCodeHex + "]", OTPErrorMsg.errorCode);
					rpdu = sendApdu(selectEF);
				}
					
				rpdu = sendApdu(readBIN);
				// With SW1 0x6C the card gives the correct length in SW2, which becomes the new
				// Le.
				if(rpdu[rpdu.length-2] == 0x6c){ //Wrong Le
					readBIN[4] = rpdu[rpdu.length-1];
					rpdu = sendApdu(readBIN);
				}
				
				if(!checkSuccess(rpdu))
						throw new OTPException("getUiccid get uiccid error : " + OTPErrorMsg.errorMsg + "[" + OTPErrorMsg.errorCodeHex + "]", OTPErrorMsg.errorCode);

				byte[] buf = new byte[rpdu.length-2];
				System.arraycopy(rpdu, 0, buf, 0, buf.length);
				
				uiccid = new byte[buf.length];
				byte high=0x00, low=0x00;

				// The low nibble moves up and the high nibble moves down; masking after the shift
				// keeps sign bits out.
				for(int i=0; i<buf.length; i++){
					high = (byte)(buf[i]&0xf0);
					low = (byte)((buf[i]&0x0f)<<4);
					uiccid[i] = (byte) 0x00;
					uiccid[i] &= 0x00;
					uiccid[i] |= (byte)((byte)low);
					uiccid[i] |= (byte)((byte)((high>>4)&0x0f));
				}

			}catch(Exception e){
				throw new OTPException(e.getMessage());
			}

			return uiccid;
		}
	}
	
	/**
	 * Sends SELECT_APDU, which also selects the applet, and requires a 42-byte reply; bytes 19..25
	 * fill the status fields and bytes 26..35 the ten record lengths.
	 */
	private void readFci() throws OTPException{
		synchronized(lock){
			byte[] rpdu= null;
			rpdu = sendApdu(SELECT_APDU);
			if(!checkSuccess(rpdu))
					throw new OTPException("getFCI error : " + OTPErrorMsg.errorMsg + "[" + OTPErrorMsg.errorCodeHex + "]", OTPErrorMsg.errorCode);

			if(rpdu.length != 40+2)
				throw new OTPException("getFCI error : invalid FCI");

			appletVersion = rpdu[19];
			firstIssueState = rpdu[20];
			secondIssueState = rpdu[21];
			appletKeyVersion = rpdu[22];
			pinEnabled = rpdu[23];
			pinTryCount = rpdu[24];
			infoFileCount = rpdu[25];
			// 20+6 = 26, the offset just after infoFileCount.
			System.arraycopy(rpdu, 20+6, infoFileLengths, 0, infoFileLengths.length);	
		}
	}
	
	
	
	/**
	 * only for test
	 * */
	public byte[] TEST_sendAPDU(byte[] data) throws OTPException{
		// Selects the applet before sending the raw command and returns the whole reply including
		// its status word.
		synchronized(lock){
			openConnection();
			byte[] result = null;
			try{
				selectDf();
				result = sendApdu(data);
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			return result;
		}
	}
	/**
	 * Verifies the PIN on the same channel first, so commands that need a verified PIN can be
	 * tried.
	 */
	public byte[] TEST_sendAPDU(byte[] data, byte[] pin) throws OTPException{
		synchronized(lock){
			openConnection();
			byte[] result = null;
			try{
				selectDf();
				verifyPin(pin);
				result = sendApdu(data);
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			return result;
		}
	}

	/**
	 * Verifies the old PIN, then loads a fresh challenge and sends the new PIN plus challenge,
	 * encrypted in verifyPin's 128-byte layout, with CLA 0x90, INS 0x24, P2 0x02. Verification and
	 * change share one channel.
	 */
	public void changePIN(byte[] oldPin, byte[] newPin) throws OTPException{
		synchronized(lock){
			openConnection();
			try{
				selectDf();
				verifyPin(oldPin);

				synchronized(lock)
				{
				byte[] pkcsBuf = null;
				byte[] erandom = null;
				if(newPin == null) throw new OTPException("putPin error : pin is null");

				try{
					// This second load replaces the challenge verifyPin used, so the new-PIN block
					// carries a different one.
					loadPublicKey();
				}catch(Exception e){
					throw new OTPException("putPin error : " + e.getMessage());
				}

				if(modulus == null) throw new OTPException("putPin error : public key is null (modulus)");
				else if(publicExponent == null) throw new OTPException("putPin error : public key is null (public exponent)");

				if(challenge == null) throw new OTPException("putPin error : random is null");
				
				
				byte[] data = new byte[newPin.length + challenge.length];				

				int offset = 0;
				System.arraycopy(newPin, 0, data, offset, newPin.length);
				offset += newPin.length;
				System.arraycopy(challenge, 0, data, offset, challenge.length);

				int pkcsPadLen = 128;
				pkcsBuf = new byte[pkcsPadLen];
				pkcsBuf[0] = 0x00;
				pkcsBuf[1] = 0x02;

				// Same padding arithmetic as verifyPin: separator at 127 minus data length, data
				// filling the block's tail.
				int i = 0;
				for(i=2; i<pkcsPadLen - data.length -1; i++){
					pkcsBuf[i] = randomNonZeroByte();
				}

				pkcsBuf[i] = 0x00;
				
				System.arraycopy(data, 0, pkcsBuf, i+1, data.length);
				clearBuffer(data);

				try{
					KeyFactory keyFactory = KeyFactory.getInstance("RSA");
					BigInteger mod = new BigInteger(modulus);
					BigInteger exp = new BigInteger(publicExponent);
					RSAPublicKey pubKey = (RSAPublicKey)keyFactory.generatePublic(new RSAPublicKeySpec(mod, exp));

					Cipher ciper = Cipher.getInstance("RSA");
					ciper.init(Cipher.ENCRYPT_MODE, pubKey);
					ciper.update(pkcsBuf);
					erandom = ciper.doFinal();

					clearBuffer(pkcsBuf);
				}catch(Exception e){
					throw new OTPException("putPin error : " + e.getMessage());
				}

				byte[] apdu = new byte[5 + erandom.length];

				apdu[0] = (byte) 0x90;
				apdu[1] = (byte) 0x24;
				apdu[2] = (byte) 0x00;
				apdu[3] = (byte) 0x02;
				apdu[4] = (byte) erandom.length;
				System.arraycopy(erandom, 0, apdu, 5, erandom.length);	


				byte[] rpdu = null;
				rpdu = sendApdu(apdu);
				if(!checkSuccess(rpdu))
					throw new OTPException("putPin error : " + OTPErrorMsg.errorMsg + "[" + OTPErrorMsg.errorCodeHex + "]", OTPErrorMsg.errorCode);

				// The command buffer is zeroed only after the card reports success.
				clearBuffer(apdu);
				}
				
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			
			closeConnection();
		}	
	}
	
	/**
	 * Sends the encrypted PIN plus challenge with INS 0x26, P2 0x02, with no prior verifyPin call
	 * on this channel.
	 */
	public void disablePIN(byte[] pin) throws OTPException{
		synchronized(lock){
			openConnection();
			try{
				selectDf();
				
				synchronized(lock)
				{
				byte[] apdu = null;
				byte[] data = null;

				byte[] pkcsBuf = null;
				byte[] erandom = null;
				int pkcsPadLen = 128;
				if(pin == null) throw new OTPException("disablePin error : pin is null");

				try{
					loadPublicKey();
				}catch(Exception e){
					throw new OTPException("disablePin error : " + e.getMessage());
				}
				
				if(modulus == null) throw new OTPException("disablePin error : public key is null (modulus)");
				else if(publicExponent == null) throw new OTPException("disablePin error : public key is null (public exponent)");

				if(challenge == null) throw new OTPException("disablePin error : random is null");
				
				data = new byte[pin.length + challenge.length];
				

				int offset = 0;
				System.arraycopy(pin, 0, data, offset, pin.length);
				offset += pin.length;
				System.arraycopy(challenge, 0, data, offset, challenge.length);
					
				pkcsBuf = new byte[pkcsPadLen];
				pkcsBuf[0] = 0x00;
				pkcsBuf[1] = 0x02;
				
				int i = 0;
				for(i=2; i<pkcsPadLen - data.length -1; i++){
					pkcsBuf[i] = randomNonZeroByte();
				}
				
				pkcsBuf[i] = 0x00;
				System.arraycopy(data, 0, pkcsBuf, i+1, data.length);
				
				clearBuffer(data);
				
				
				try{
					KeyFactory keyFactory = KeyFactory.getInstance("RSA");
					BigInteger mod = new BigInteger(modulus);
					BigInteger exp = new BigInteger(publicExponent);
					RSAPublicKey pubKey = (RSAPublicKey)keyFactory.generatePublic(new RSAPublicKeySpec(mod, exp));

					Cipher ciper = Cipher.getInstance("RSA");
					ciper.init(Cipher.ENCRYPT_MODE, pubKey);
					ciper.update(pkcsBuf);
					erandom = ciper.doFinal();

					clearBuffer(pkcsBuf);
				}catch(Exception e){
					throw new OTPException("disablePin error : " + e.getMessage());
				}
				
				apdu = new byte[5+erandom.length];
				
				apdu[0] = (byte) 0x00;
				apdu[1] = (byte) 0x26;
				apdu[2] = (byte) 0x00;
				apdu[3] = (byte) 0x02;
				apdu[4] = (byte) erandom.length;
				System.arraycopy(erandom, 0, apdu, 5, erandom.length);

				if(!checkSuccess(sendApdu(apdu)))
					throw new OTPException("disablePin error : " + OTPErrorMsg.errorMsg + "[" + OTPErrorMsg.errorCodeHex + "]", OTPErrorMsg.errorCode);
				
				clearBuffer(apdu);
				}

			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
		}
	}
	
	
	/**
	 * Sends a five-byte command, INS 0x28 and P2 0x01, whose last byte is 0 and which carries no
	 * data.
	 */
	public void enablePIN() throws OTPException{
		synchronized(lock){
			openConnection();
			
			try{
				selectDf();	
				synchronized(lock)
				{
				byte[] apdu = null;
				apdu = new byte[]{(byte)0x00, (byte)0x28, (byte)0x00, (byte)0x01, (byte)0x00};

				if(!checkSuccess(sendApdu(apdu)))
						throw new OTPException("enablePin error : " + OTPErrorMsg.errorMsg + "[" + OTPErrorMsg.errorCodeHex + "]", OTPErrorMsg.errorCode);
				
				clearBuffer(apdu);
				}
			}catch(OTPException e){
				closeConnection();
				throw e;
			}

			closeConnection();
			return;
		}
	}
	

	/**
	 * Issues without any PIN check; the two-argument form verifies a PIN first on the same
	 * channel.
	 */
	public void firstIssue(byte[] UICCID) throws OTPException{
		synchronized(lock){
			openConnection();
			try{
				selectDf();
				issueFirst(UICCID);
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			return;
			
		}		
	}
	

	public void firstIssue(byte[] pin, byte[] UICCID) throws OTPException{
		synchronized(lock){
			openConnection();
			try{
				selectDf();
				verifyPin(pin);
				issueFirst(UICCID);
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			return;
		}		
	}
	

	/**
	 * Returns the cached byte as 0..255, read after the channel is closed.
	 */
	public int getAppletKeyVersion() throws OTPException{
		synchronized(lock){
			openConnection();
			try{
				readFci();
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			return appletKeyVersion&0xff;
		}
	}
	
	
	/**
	 * Formats the cached byte as "NN.00.00" with a leading zero below 10, e.g. 3 gives "03.00.00"
	 * and 12 gives "12.00.00".
	 */
	public String getAppletVersion() throws OTPException{
		synchronized(lock){
			openConnection();
			try{
				readFci();
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			
			String version;
			
			 if((appletVersion&0xff) < 10){
			        version = "0"+ appletVersion + "." + "00" + "." + "00";
			 }else{
			        version = appletVersion + "." + "00" + "." + "00";
			 }

			 return version;
		}
	}

	/**
	 * room is passed as the record number; an out-of-range value is rejected inside getRecordData
	 * after the channel opens, and the catch below closes it.
	 */
	public byte[] getData(int room) throws OTPException{
		synchronized(lock){
			byte[] temp = null;

			openConnection();
			try{
				selectDf();
				temp = getRecordData((byte)0x01, room);
	
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
	
			closeConnection();
			return temp;
		}
	}
	

	/**
	 * Checks room before opening a channel, then returns infoFileLengths[room-1]; e.g. room 1
	 * reads the length from response byte 26.
	 */
	public int getInfoFileLen(int room) throws OTPException{
		synchronized(lock){
			if(room<=0 || room > 10) throw new OTPException("getInfoFileLen error : invalid room number");
			
			
			openConnection();
			try{
				readFci();
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			return infoFileLengths[room-1]&0xff;
		}
	}
	

	/**
	 * Returns the info-file count from response byte 25 as 0..255.
	 */
	public int getInfoFileNum() throws OTPException{
		synchronized(lock){
			openConnection();
			try{
				readFci();
	
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
	
			closeConnection();
			return infoFileCount&0xff;
		}
	}
	
	
	/**
	 * Hashes data with SHA-256 before opening a channel, so a digest failure never leaves one
	 * open. It sends the 32-byte hash with header 90 22 01 01 and a trailing Le of 0x14 (20) and
	 * returns the reply without its status word.
	 */
	public byte[] getMac(byte[] data) throws OTPException{
		synchronized(lock){
			byte[] rpdu = null;
			byte[] apdu = null;
			byte[] hashData = null;
			byte[] res = null;

			try{
				hashData = MessageDigest.getInstance("SHA256").digest(data);
			}catch(NoSuchAlgorithmException e){
				throw new OTPException("getMac error : " + e.getMessage());
			}
			
			openConnection();
			try{
				selectDf();
				
				if(hashData == null) throw new OTPException("_getMac error : input is null");

				// Five header bytes, the hash, and one trailing Le byte.
				apdu = new byte[5+hashData.length + 1];//1 IS FOR Le

				apdu[0] = (byte) 0x90;
				apdu[1] = (byte) 0x22;
				apdu[2] = (byte) 0x01;
				apdu[3] = (byte) 0x01;
				apdu[4] = (byte) hashData.length;
				System.arraycopy(hashData, 0, apdu, 5, hashData.length);
				apdu[5+hashData.length] = (byte) 0x14;

				rpdu = sendApdu(apdu);

				if(!checkSuccess(rpdu))
					throw new OTPException("_getMac error : " + OTPErrorMsg.errorMsg + "[" + OTPErrorMsg.errorCodeHex + "]", OTPErrorMsg.errorCode);
				
				res = new byte[rpdu.length-2];
				System.arraycopy(rpdu, 0, res, 0, res.length);
			}catch(OTPException e){
				closeConnection();
				throw e;
			}	
			closeConnection();
			return res;
		}
	}
	

	/**
	 * The digit range is checked inside computeOtpValue, after selection, so a bad value still
	 * opens and then closes a channel.
	 */
	public int getOtpValue(int digit) throws OTPException{
		synchronized(OTPClient.lock){
			openConnection();
			int otpValue = 0;
			try{
				selectDf();
				otpValue = computeOtpValue(digit);
	
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			return otpValue;
		}
	}
	
	
	/**
	 * The PIN is verified on the same channel just before the OTP command.
	 */
	public int getOtpValue(byte[] pin, int digit) throws OTPException{
		synchronized(OTPClient.lock){
			openConnection();
			int otpValue = 0;
			try{
				selectDf();
				verifyPin(pin);
				otpValue = computeOtpValue(digit);
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			return otpValue;
		}
	}
	

	/**
	 * Returns response byte 24 as 0..255.
	 */
	public int getPinTryRemain() throws OTPException{
		synchronized(lock){
			openConnection();
			try{
				readFci();
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			return pinTryCount&0xff;
		}
	}
	

	/**
	 * Works on the channel without selecting the applet; readUiccid sends its own file selections.
	 */
	public byte[] getUICCID() throws OTPException{
		synchronized(lock){
			byte[] temp = null;
			openConnection();
			try{
				temp = readUiccid();
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			return temp;
		}
	}
	

	/**
	 * True only when the cached byte is exactly 0x01; any other value gives false.
	 */
	public boolean isFirstIssue() throws OTPException{
		synchronized(lock){
			openConnection();
			try{
				readFci();
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			return firstIssueState ==0x01?true:false;
		}
	}
	
	
	/**
	 * True only when response byte 23 is exactly 0x01.
	 */
	public boolean isPinEnabled() throws OTPException{
		synchronized(lock){
			openConnection();
			try{
				readFci();
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			return pinEnabled==0x01?true:false;
		}
	}
	
	
	/**
	 * True only when response byte 21 is exactly 0x01.
	 */
	public boolean isSecondIssue() throws OTPException{
		synchronized(lock){
			openConnection();
			try{
				readFci();
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			return secondIssueState==0x01?true:false;
		}
	}
	
	/**
	 * Writes without a PIN check; record-range and null checks happen in updateRecord after
	 * selection.
	 */
	public void putData(int rnum, byte[] data) throws OTPException{
		synchronized(lock){

			openConnection();
			try{
				selectDf();
				updateRecord((byte)0x01, rnum, data);
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			return;
		}
	}
	

	/**
	 * Verifies the PIN on the same channel before writing the record.
	 */
	public void putData(int rnum, byte[] pin, byte[] data) throws OTPException{
		synchronized(lock){
			openConnection();
			
			try{
				selectDf();
				verifyPin(pin);
				updateRecord((byte)0x01, rnum, data);
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			
			closeConnection();
			return;
		}
	}


	/**
	 * Loads modulus, exponent and challenge into the fields; each PIN command calls loadPublicKey
	 * itself as well, so it does not rely on this call.
	 */
	public void setKeyPair() throws OTPException{
		synchronized(lock){
			openConnection();
			try{
				selectDf();
				loadPublicKey();
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			return;
			
		}
	}
	

	/**
	 * Opens, selects, verifies and closes; nothing else is sent on that channel, so success only
	 * shows the card accepted the PIN.
	 */
	public void verifyPIN(byte[] pin) throws OTPException{
		synchronized(lock){
			openConnection();
			try{
				selectDf();
				verifyPin(pin);
			}catch(OTPException e){
				closeConnection();
				throw e;
			}
			closeConnection();
			return;
			
		}
	}
}
