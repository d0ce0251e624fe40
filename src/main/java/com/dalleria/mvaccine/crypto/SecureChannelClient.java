/*
 * Runs the client side of a small record protocol keyed by a server certificate. buildHandshake
 * sends a hello with an RSA-encrypted 48-byte random secret. processHandshake reads the server's
 * reply, derives six session keys from that secret and checks the server's MAC. encryptMessage and
 * decryptMessage then wrap and unwrap data. The calls must come in that order, because
 * processHandshake reads nonce and helloBytes from buildHandshake, and the record methods read
 * peerId and the keys that processHandshake sets.
 */
package com.dalleria.mvaccine.crypto;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;

public final class SecureChannelClient {
   /**
    * The server certificate, set by the constructor or by a type-10 message; when null,
    * buildHandshake sends a zeroed hash and no secret.
    */
   byte[] localMessage = null;
   byte[] dataHash = null;
   /**
    * The 48 random bytes encrypted to the server; they are the HMAC key for the master secret.
    */
   byte[] nonce = null;
   /**
    * The hello body without its 5-byte header, hashed later into the handshake transcript.
    */
   byte[] helloBytes = null;
   /**
    * Session id from the server hello; every record carries it, and decryptMessage demands an
    * exact match.
    */
   byte[] peerId;
   /**
    * The six key fields are cut from one 104-byte key block; sending and receiving use separate
    * MAC keys, IVs and AES keys.
    */
   byte[] sendMacKey = null;
   byte[] recvMacKey = null;
   byte[] encryptIv = null;
   byte[] decryptIv = null;
   byte[] encryptKey = null;
   byte[] decryptKey = null;
   int sendSequence = 0;
   /**
    * Highest sequence number accepted; a record whose number is not larger is refused.
    */
   int recvSequence = 0;

   /**
    * Byte 0 is the type, byte 1 must be 2, and bytes 3–4 give the body length. Type 2 (server
    * hello) finishes the handshake and returns 1, type 10 stores a new certificate and returns
    * -100, and any other type throws.
    */
   public int processHandshake(byte[] message) throws IOException, DecodeException {
      byte type = message[0];
      if(message[1] != 2) {
         throw new DecodeException(DecodeException.decode(""));
      } else {
         int high = message[3] & 255;
         int low = message[4] & 255;
         // Only a message that is too short is refused; bytes past length + 5 are allowed here.
         if((high << 8 | low) + 5 > message.length) {
            throw new DecodeException(CryptoException.decode(""));
         } else {
            if(type != 2) {
               if(type != 10) {
                  throw new DecodeException(new StringBuilder().insert(0, CryptoException.decode("")).append(type).append(DecodeException.decode("")).toString());
               } else {
                  // skip the session id, then read the length-prefixed certificate
                  int offset = 6 + message[5];
                  // A one-byte tag that must be 1 follows the session id, then a two-byte
                  // big-endian certificate length.
                  byte tag = message[offset];
                  ++offset;
                  if(tag != 1) {
                     throw new DecodeException(DecodeException.decode(""));
                  }
                  int certLength = (message[offset] & 255) << 8 | message[offset + 1] & 255;
                  this.localMessage = new byte[certLength];
                  System.arraycopy(message, offset + 2, this.localMessage, 0, certLength);
                  // The next hello sends this hash and encrypts its secret under this certificate.
                  this.dataHash = this.sha1(this.localMessage);
                  new MessageParser(this.localMessage);
                  return -100;
               }
            } else if(message[5] != 2) {
               throw new DecodeException(new StringBuilder().insert(0, DecodeException.decode("")).append(message[5]).toString());
            } else {
               // from byte 7: length-prefixed random, then length-prefixed session id
               int randomLength = (message[7] & 255) + 1;
               // Example: with a 32-byte random, byte 7 holds 32, randomLength is 33, and the
               // session id's length byte sits at 40.
               int idOffset = randomLength + 7;
               this.peerId = new byte[message[idOffset] & 255];
               System.arraycopy(message, idOffset + 1, this.peerId, 0, message[idOffset] & 255);
               // seedLength spans byte 7 through the end of the session id: the random's length
               // byte, the random, the id's length byte and the id.
               int seedLength = randomLength + (this.peerId.length + 1);
               int offset = idOffset + (this.peerId.length + 1);
               // The three bytes after the id must be 1, 33, 0, the values the hello puts at bytes
               // 29–31.
               if(message[offset] != 1 || message[offset + 1] != 33 || message[offset + 2] != 0) {
                  throw new DecodeException(CryptoException.decode(""));
               } else {
                  offset += 3;
                  // The seed is those bytes followed by the 20 bytes after the 1, 33, 0 marker.
                  byte[] seed = new byte[seedLength + 20];
                  System.arraycopy(message, 7, seed, 0, seedLength);
                  System.arraycopy(message, offset, seed, seedLength, 20);
                  offset += 20;
                  // The transcript is the hello body followed by this body minus its trailing
                  // 20-byte MAC; the two lengths agree only when message.length equals offset +
                  // 20.
                  byte[] transcript = new byte[this.helloBytes.length + offset - 5];
                  System.arraycopy(this.helloBytes, 0, transcript, 0, this.helloBytes.length);
                  System.arraycopy(message, 5, transcript, this.helloBytes.length, message.length - 20 - 5);
                  byte[] transcriptHash = this.sha1(transcript);
                  byte[] receivedMac = new byte[20];
                  System.arraycopy(message, offset, receivedMac, 0, 20);
                  // The master secret is HMAC(nonce, seed). pHash stretches it to 120 bytes, 104
                  // rounded up to 20-byte blocks, and the first 104 are split into MAC keys
                  // (0–39), IVs (40–71) and AES keys (72–103).
                  byte[] keyBlock = this.pHash(104, this.hmac(this.nonce, seed), seed);
                  this.sendMacKey = new byte[20];
                  this.recvMacKey = new byte[20];
                  this.encryptIv = new byte[16];
                  this.decryptIv = new byte[16];
                  this.encryptKey = new byte[16];
                  this.decryptKey = new byte[16];
                  System.arraycopy(keyBlock, 0, this.sendMacKey, 0, 20);
                  System.arraycopy(keyBlock, 20, this.recvMacKey, 0, 20);
                  System.arraycopy(keyBlock, 40, this.encryptIv, 0, 16);
                  System.arraycopy(keyBlock, 56, this.decryptIv, 0, 16);
                  System.arraycopy(keyBlock, 72, this.encryptKey, 0, 16);
                  System.arraycopy(keyBlock, 88, this.decryptKey, 0, 16);
                  // Both counters restart at zero with each new set of keys.
                  this.sendSequence = 0;
                  this.recvSequence = 0;
                  // The server's MAC is checked with the receive MAC key, so it verifies only if
                  // the server used those same key-block bytes; isEqual does not stop at the first
                  // differing byte.
                  byte[] expectedMac = this.hmac(this.recvMacKey, transcriptHash);

                  if(!MessageDigest.isEqual(receivedMac, expectedMac)) {
                     throw new DecodeException(DecodeException.decode(""));
                  }

                  return 1;
               }
            }
         }
      }
   }

   /**
    * The certificate is copied, so later changes to the caller's array do not reach localMessage;
    * null throws NullPointerException.
    */
   public SecureChannelClient(byte[] certificate) {
      this.localMessage = new byte[certificate.length];
      System.arraycopy(certificate, 0, this.localMessage, 0, certificate.length);
   }

   /**
    * The plaintext is a sequence number, the data length, the data and the padding. The record is
    * a header, the session id, the ciphertext length, the AES-CBC ciphertext and a 20-byte MAC.
    * Null data, empty data or 32768 bytes or more throws.
    */
   public byte[] encryptMessage(byte[] data) throws IOException, DecodeException {
      if(data != null && data.length != 0) {
         if(data.length >= 32768) {
            throw new DecodeException(DecodeException.decode(""));
         } else {
            // Padding is 1 to 16 bytes, each holding the count. Example: 10 data bytes plus 6 is
            // already aligned, so 16 bytes are added; 5 data bytes give 11, so 5 are added.
            int padding = 16 - (data.length + 2 + 4) % 16;
            byte[] plain = new byte[data.length + 6 + padding];
            // The counter is stored before use, so the first record after a handshake carries 1.
            int sequence = this.sendSequence + 1;
            this.sendSequence = sequence;
            plain[0] = (byte)(sequence >> 24 & 255);
            plain[1] = (byte)(sequence >> 16 & 255);
            plain[2] = (byte)(sequence >> 8 & 255);
            plain[3] = (byte)(sequence & 255);
            plain[4] = (byte)(data.length >> 8 & 255);
            plain[5] = (byte)(data.length & 255);
            System.arraycopy(data, 0, plain, 6, data.length);

            for(int i = 0; i < padding; ++i) {
               plain[data.length + 6 + i] = (byte)padding;
            }

            byte[] cipher = (new AesCbc()).encrypt(plain, this.encryptKey, this.encryptIv);
            // The record size is 5 header bytes, 1 id-length byte, the id, 2 ciphertext-length
            // bytes, the ciphertext and the 20-byte MAC.
            byte[] record = new byte[this.peerId.length + 8 + cipher.length + 20];
            record[5] = (byte)this.peerId.length;
            System.arraycopy(this.peerId, 0, record, 6, this.peerId.length);
            int offset = 6 + this.peerId.length;
            int next = offset + 1;
            record[offset] = (byte)(cipher.length >> 8 & 255);
            offset = next + 1;
            record[next] = (byte)(cipher.length & 255);
            System.arraycopy(cipher, 0, record, offset, cipher.length);
            offset += cipher.length;
            // The MAC covers byte 5 through the end of the ciphertext and is keyed with the send
            // MAC key.
            byte[] macInput = new byte[this.peerId.length + 3 + cipher.length];
            System.arraycopy(record, 5, macInput, 0, macInput.length);
            System.arraycopy(this.hmac(this.sendMacKey, macInput), 0, record, offset, 20);
            // The header holds type 3, the bytes 2 and 0, then the big-endian length of everything
            // after it.
            record[0] = 3;
            record[1] = 2;
            record[2] = 0;
            int length = offset + 20 - 5;
            record[3] = (byte)(length >> 8 & 255);
            record[4] = (byte)(length & 255);
            return record;
         }
      } else {
         throw new DecodeException(CryptoException.decode(""));
      }
   }

   private byte[] sha1(byte[] data) {
      Sha1Digest digest = new Sha1Digest();
      byte[] hash = new byte[20];
      digest.update(data, 0, data.length);
      digest.finish(hash, 0);
      return hash;
   }

   /**
    * With a certificate, this hashes it, draws a fresh nonce and RSA-encrypts it. The body from
    * byte 5 is 2, 0, 20, twenty random bytes, 1, 1, 33, 0, the certificate hash, a one-byte secret
    * length and the secret.
    */
   public byte[] buildHandshake() throws IOException, DecodeException {
      RandomGenerator random = new RandomGenerator();
      byte[] encryptedSecret;
      if(this.localMessage != null) {
         this.dataHash = this.sha1(this.localMessage);
         this.nonce = random.nextBytes(48);
         encryptedSecret = this.computeSharedSecret();
      } else {
         if(this.dataHash == null) {
            this.dataHash = new byte[20];
         }

         for(int i = 0; i < 20; ++i) {
            this.dataHash[i] = 0;
         }

         encryptedSecret = null;
      }

      // The fixed part of the body spans bytes 5–52, which is 48 bytes.
      int length = (encryptedSecret != null ? encryptedSecret.length : 0) + 48;
      byte[] message = new byte[length + 5];
      message[5] = 2;
      message[6] = 0;
      message[7] = 20;
      System.arraycopy(random.nextBytes(20), 0, message, 8, 20);
      message[28] = 1;
      message[29] = 1;
      message[30] = 33;
      message[31] = 0;
      System.arraycopy(this.dataHash, 0, message, 32, 20);
      if(encryptedSecret != null) {
         message[52] = (byte)encryptedSecret.length;
         System.arraycopy(encryptedSecret, 0, message, 53, encryptedSecret.length);
      } else {
         message[52] = 0;
      }

      // helloBytes leaves out the header, matching the transcript that processHandshake hashes.
      this.helloBytes = new byte[length];
      System.arraycopy(message, 5, this.helloBytes, 0, length);
      message[0] = 1;
      message[1] = 2;
      message[2] = 0;
      message[3] = (byte)(length >>> 8 & 255);
      message[4] = (byte)(length & 255);
      return message;
   }

   // HMAC-based expansion of secret and seed into at least length bytes
   private byte[] pHash(int length, byte[] secret, byte[] seed) {
      // Follows the TLS P_hash pattern: A(1) = hmac(secret, seed), each block is hmac(secret, A(i)
      // + seed), and A(i+1) = hmac(secret, A(i)). For length 104 the remainder is 16, so the total
      // is 120 and six blocks run; for 100 it stays 100.
      byte[] chainValue = this.hmac(secret, seed);
      int remainder = 20 - length % 20;
      int total = length + (remainder == 20 ? 0 : remainder);
      byte[] output = new byte[total];
      byte[] block = new byte[seed.length + 20];
      int offset = 0;

      while(true) {
         System.arraycopy(chainValue, 0, block, 0, 20);
         System.arraycopy(seed, 0, block, 20, seed.length);
         byte[] chunk = this.hmac(secret, block);
         int next = offset + 20;
         System.arraycopy(chunk, 0, output, offset, 20);
         if(total <= next) {
            return output;
         }

         chainValue = this.hmac(secret, chainValue);
         offset = next;
      }
   }

   public SecureChannelClient() {
   }

   /**
    * This needs localMessage and nonce set, as buildHandshake does just before the call.
    */
   byte[] computeSharedSecret() throws DecodeException {
      KeyParser key = (new CertRecord(this.localMessage)).createCertObject();
      return new RsaCodec().encryptPublic(key, this.nonce);
   }

   /**
    * Encrypts data under the given certificate's key, not the session's, and returns prefix
    * followed by the ciphertext; no session field is read or changed.
    */
   public byte[] appendEncrypted(byte[] prefix, byte[] data, byte[] certificate) throws IOException, DecodeException {
      KeyParser key = (new CertRecord(certificate)).createCertObject();
      RsaCodec codec = new RsaCodec();
      byte[] encrypted = codec.encryptPublic(key, data);
      byte[] result = new byte[prefix.length + encrypted.length];
      System.arraycopy(prefix, 0, result, 0, prefix.length);
      System.arraycopy(encrypted, 0, result, prefix.length + 0, encrypted.length);
      return result;
   }

   public int processHandshakeText(String text) throws IOException, DecodeException {
      return this.processHandshake(Base64Codec.decode(text));
   }

   /**
    * A new HmacSha1 is made on each call, so no keyed state carries over; callers copy 20 bytes of
    * the result.
    */
   public byte[] hmac(byte[] key, byte[] data) {
      HmacSha1 mac = new HmacSha1(key);
      mac.update(data);
      return mac.doFinal();
   }

   /**
    * Base64 form of encryptMessage; the send counter advances the same way.
    */
   public String encryptToText(byte[] data) throws IOException, DecodeException {
      byte[] record = this.encryptMessage(data);
      return new String(Base64Codec.encode(record));
   }

   /**
    * The record's type, version byte, exact length, session id and MAC are all checked before
    * anything is decrypted. The result is the data bytes named by the inner length. Null or empty
    * input throws.
    */
   public byte[] decryptMessage(byte[] record) throws IOException, DecodeException {
      if(record != null && record.length != 0) {
         if(record[0] != 3) {
            throw new DecodeException(DecodeException.decode(""));
         } else if(record[1] != 2) {
            throw new DecodeException(CryptoException.decode(""));
         } else {
            int length = (record[3] & 255) << 8 | record[4] & 255;
            // Unlike processHandshake, extra trailing bytes are refused.
            if(length + 5 != record.length) {
               throw new DecodeException(DecodeException.decode(""));
            } else {
               byte idLength = record[5];
               if(this.peerId.length != idLength) {
                  throw new DecodeException(CryptoException.decode(""));
               } else {
                  for(int i = 0; i < idLength; ++i) {
                     if(record[6 + i] != this.peerId[i]) {
                        throw new DecodeException(DecodeException.decode(""));
                     }
                  }

                  int offset = idLength + 6;
                  // The MAC input is the whole body except its last 20 bytes, the same span
                  // encryptMessage signs.
                  int macInputLength = length - 20;
                  byte[] macInput = new byte[macInputLength];
                  System.arraycopy(record, 5, macInput, 0, macInputLength);
                  byte[] expectedMac = this.hmac(this.recvMacKey, macInput);

                  if(!MessageDigest.isEqual(expectedMac, Arrays.copyOfRange(record, macInputLength + 5, macInputLength + 25))) {
                     throw new DecodeException(CryptoException.decode(""));
                  }

                  int high = record[offset] & 255;
                  int next = offset + 1;
                  int cipherLength = high << 8 | record[next] & 255;
                  byte[] cipher = new byte[cipherLength];
                  System.arraycopy(record, next + 1, cipher, 0, cipherLength);
                  AesCbc aes = new AesCbc();
                  byte[] plain = aes.decrypt(cipher, this.decryptKey, this.decryptIv);
                  // The last plaintext byte is the padding count, at most 16.
                  if(plain[plain.length - 1] > 16) {
                     throw new DecodeException(new StringBuilder().insert(0, DecodeException.decode("")).append(plain[plain.length - 1]).toString());
                  } else {
                     // first four bytes carry the sequence number
                     int index = 0;
                     int sequence = 0;

                     while(index < 4) {
                        byte value = plain[index];
                        ++index;
                        sequence = sequence << 8 | value & 255;
                     }

                     // A number must exceed the last one accepted, so replayed or reordered
                     // records are refused. Gaps are allowed: after 3, a record with 5 is
                     // accepted, and a record with 4 is then refused.
                     if(sequence <= this.recvSequence) {
                        throw new DecodeException(CryptoException.decode(""));
                     } else {
                        this.recvSequence = sequence;
                        // The data length is read from bytes 4–5, and the padding after the data
                        // is dropped.
                        int dataLength = (plain[4] & 255) << 8 | plain[5] & 255;
                        byte[] data = new byte[dataLength];
                        System.arraycopy(plain, 6, data, 0, dataLength);
                        return data;
                     }
                  }
               }
            }
         }
      } else {
         throw new DecodeException(CryptoException.decode(""));
      }
   }

   /**
    * Base64 form of decryptMessage.
    */
   public byte[] decryptFromText(String text) throws IOException, DecodeException {
      return this.decryptMessage(Base64Codec.decode(text));
   }
}
