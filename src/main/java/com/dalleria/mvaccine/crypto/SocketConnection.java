package com.dalleria.mvaccine.crypto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

public final class SocketConnection 
{
	//DataInputStream, DataOutputStream 최초 접속시 연결을 시도한다.
	protected DataInputStream input = null;
	protected DataOutputStream output = null;
	
	protected Socket socket = null;
	protected byte header;
	private boolean connected = false;
	
	public static final int TIMEOUT_MS = 300000;

	/**
	 * 서버와의 연결을 한다.
	 * 			<BR/>
	 * <BR/>
	 * @param remoteHost 서버 주소
	 * @param port 포트
	 * @exception CertException
	 */
	public SocketConnection(String remoteHost, int port) throws CertException
	{   
	    try
	    {
	        InetAddress ia =  InetAddress.getByName(remoteHost);	
	        socket = new Socket(ia, port);
            output = new DataOutputStream(socket.getOutputStream());
            input = new DataInputStream(socket.getInputStream());
	    }
	    catch (IOException e) 
		{
            throw new CertException( SocketMessageDecoder.decode("") );
		}   
	}
	/**
	 * Package: com.dalleria.mvaccine.crypto.SocketConnection <br>
	 * @brief 메인 서버에 연결하고, 실패하면 백업 서버에 연결한다. <br>
	 * @param remoteHost 메인 서버 주소
	 * @param port 메인 서버 포트
	 * @param remoteHost2 백업 서버 주소
	 * @param port2 백업 서버 포트
	 * @exception CertException
	 */	
	public SocketConnection(String remoteHost, int port, String remoteHost2, int port2) throws CertException
	{
	    // 메인 서버로 접속을 시도한다.
        try
	    {
	        InetAddress ia =  InetAddress.getByName(remoteHost);	
	        socket = new Socket(ia, port);
            output = new DataOutputStream(socket.getOutputStream());
            input = new DataInputStream(socket.getInputStream());
            connected = true;
	    }
	    catch (IOException e) 
		{
	    	
		}
	    
	    // 에러가 발생하면 백업 서버로 붙는다.
	    TextUtil.wipeTexts("", SocketMessageDecoder.decode("") + connected);
	    
	  	if (connected == false) { // 메인서버는 접속에 실패 한 경우
			try
			{
				InetAddress ia =  InetAddress.getByName(remoteHost2);
				TextUtil.wipeTexts("", SocketMessageDecoder.decode(""));
				TextUtil.wipeTexts("", SocketMessageDecoder.decode("") + ia + SocketMessageDecoder.decode("") + port2);
	            socket = new Socket(ia, port2);
	            TextUtil.wipeTexts("", SocketMessageDecoder.decode(""));
                output = new DataOutputStream(socket.getOutputStream());
            	input = new DataInputStream(socket.getInputStream());
			}
			catch (IOException e)
			{
				throw new CertException( SocketMessageDecoder.decode("") );
			}
		}
	  	
	  	// Set socket timeout
		try {
			socket.setSoTimeout(TIMEOUT_MS);
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Package: com.dalleria.mvaccine.crypto.SocketConnection <br>
	 * @brief 연결된 소켓을 close 한다. <br>
	 * @param void
	 * @return void
	 * @exception CertException
	 */		
	public void close() throws CertException
	{
		try 
		{
            if(input != null)  input.close();
            if(output != null) output.close();
            if(socket != null) socket.close();
        }
		catch (IOException e) 
		{
            throw new CertException( SocketMessageDecoder.decode("") + e.getMessage() );
        }
	}
	/**
	 * Package: com.dalleria.mvaccine.crypto.SocketConnection <br>
	 * @brief  정해진 bytes를 전송한다. <br>
	 * @param bytes 전송할 데이터
	 * @param messageType 메시지 타입
	 * @return 없음
	 * @exception CertException
	 */		
	public void sendPacket(byte[] bytes, byte messageType) throws CertException
	{
		try 
		{
			byte[] targetBuffer = new byte[bytes.length + 3];
			targetBuffer[0] = messageType;
			
			Short outgoingBufferLength = new Short((short) bytes.length);
			
			// Network Byte order 로 변환...
			targetBuffer[1] = (byte) ((outgoingBufferLength.shortValue() >> 8) & 0x00FF);
			targetBuffer[2] = (byte) (outgoingBufferLength.shortValue() & 0x00FF);
			
			System.arraycopy(bytes, 0, targetBuffer, 3, bytes.length);
			
			output.write(targetBuffer);
		}
		catch (IOException e) 
		{
			throw new CertException( SocketMessageDecoder.decode("") );
		} 
		
	}
	/**
	 * Package: com.dalleria.mvaccine.crypto.SocketConnection <br>
	 * @brief  헤더(타입 1바이트, 길이 2바이트)를 읽고 길이만큼 데이터를 읽는다. 읽을 수 없을 경우 Exception을 발생시킨다. <br>
	 * @return 읽은 데이터, 길이가 0이면 null
	 * @exception CertException
	 */		
	public byte[] readPacket() throws CertException
	{
		try 
		{
			byte[] lenBuffer = new byte[3];
			
			input.readFully(lenBuffer);
			header = lenBuffer[0];
			
		    int messageSize = (lenBuffer[1] & 0xff) * 256 + (lenBuffer[2] & 0xff);

			if (messageSize < 0 || messageSize > 65536)
			{
				throw new CertException(SocketMessageDecoder.decode("") + messageSize );
			}
			else if (messageSize == 0) 
			{
				return null;
			}
			else
			{
				byte[] bytes = new byte[messageSize];
				input.readFully(bytes); 
				return bytes;
			}
		} 
		catch (IOException e) 
		{
			throw new CertException(SocketMessageDecoder.decode(""));
		}
		
		
	}
	
	/**
	 * Package: com.dalleria.mvaccine.crypto.SocketConnection <br>
	 * @brief  bytes 배열만큼 데이터를 읽는다. <br>
	 * @param bytes 데이터를 저장할 byte 배열
	 * @return void
	 * @exception IOException
	 */		
	public void readFully(byte[] bytes) throws IOException {
		int off = 0;
		int size = bytes.length;
		while (size > 0) {
			int len = input.read(bytes, off, size);
			if (len == -1)
				throw new EOFException();
			off += len;
			size -= len;
		}
	}	
	
	public void readInto(byte[] dst) throws Exception, IOException  {
		input.readFully(dst);
	}
	
	public void writeBytes(byte[] src) throws IOException {
		output.write(src);
	}
}
