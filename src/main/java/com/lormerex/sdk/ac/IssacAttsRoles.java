package com.lormerex.sdk.ac;

import com.lormerex.sdk.bs.IssacCharset;
import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacSDKException;

import java.io.Closeable;

/**
 * AttsRoles를 생성하거나 읽기/쓰기 위한 클래스
 *
 * 파라미터 오류나 native 처리 오류 시 IssacSDKException 예외를 발생한다.
 */
public class IssacAttsRoles implements Closeable
{
	/**
	 * Same library load and module init as the other wrappers. A failed init is only logged.
	 */
	static
	{
		try
		{
			System.loadLibrary("wa_sdk_jni-3.0");

			IssacInitialize.Result	eRet = IssacInitialize.initializeModule(false);

			if(eRet != IssacInitialize.Result.Success) {
				System.err.println("[FAILED] initializeModule() failed : "+eRet.name());
			}
		} catch (UnsatisfiedLinkError e) {
			String libraryPath = System.getProperty("java.library.path");
			System.err.println("[FAILED] cannot load wa_sdk_jni-3.0 from "+libraryPath);
			throw e;
		}
	}

	private byte[] attsRoles = null;
	
	/**
	 * AttsRoles의 기본 생성자
	 *
	 * 이 기본 생성자는 attsRoles를 새롭게 생성할 때 사용된다.
	 * addRole() 메서드를 호출하면 attsRole이 추가된다.
	 * getCount() 메서드를 호출하면 attsRole의 개수가 리턴된다.
	 * getRole() 메서드를 호출하면 지정 index에 대한 attsRole 문장이 리턴된다.
	 */
	public IssacAttsRoles()
		throws IssacSDKException
	{
		attsRoles = _Issac_AttsRoles_Create();
	}


	/**
	 * AttsRoles의 생성자
	 *
	 * 내부 멤버 변수인 attsRoles에 argument로 받은 값을 입력한다.
	 *
	 * @param pointer	attsRoles 값을 설정하기위한 parameter
	 */
	public IssacAttsRoles(byte[] pointer)
		throws IssacSDKException
	{
		// Stores the array reference as given, without copying. getRoles passes the value taken
		// from its attribute certificate.
		if(pointer == null || pointer.length == 0) {
			throw new IssacSDKException("roles is not initialized!");
		}
		this.attsRoles = pointer;
	}


	/**
	 * AttsRoles의 AttsRoles byte[] 값을 리턴
	 *
	 * @return native attsRoles 값(byte[] 형태)
	 */
	public byte[] getAttsRoles()
	{
		return this.attsRoles;
	}


	/**
	 * Role을 추가한다.
	 *
	 * @param roleAll 추가할 Role 문장
	 */
	public void addRole(String roleAll)
		throws IssacSDKException
	{
		if(roleAll == null || roleAll.length() == 0) {
			throw new IssacSDKException("roleName is not initialized!");
		}
		// Recreates the native list after Delete, so a closed object can be reused.
		if(this.attsRoles == null) {
			this.attsRoles = _Issac_AttsRoles_Create();
		}
		// Role text is encoded with the system charset, while getRole decodes with cis.
		byte[] bRole = IssacCharset.system.getBytes(roleAll);
		_Issac_AttsRoles_Add(this.attsRoles, bRole);
	}


	/**
	 * Role 리스트 개수를 리턴한다.
	 *
	 * @return Role 리스트 개수
	 */
	public int getCount()
		throws IssacSDKException
	{
		// attsRoles is passed even when it is null after Delete.
		return _Issac_AttsRoles_GetCount(this.attsRoles);
	}


	/**
	 * Role 리스트의 특정 Role 문장을 리턴한다.
	 *
	 * @param idx 몇번째 Role을 리턴할지 결정하는 index number
	 * @return idx번째 Role 문장
	 */
	public String getRole(int idx)
		throws IssacSDKException
	{
		// Valid indexes are 0 to getCount() - 1. Each call asks native code for the count again.
		if(idx < 0 || this.getCount() <= idx) {
			throw new IssacSDKException("index is out of bound!");
		}

		byte[] role = _Issac_AttRole_Read_AttsRoles(idx, this.attsRoles);

		if(role == null) {
			return null;
		}

		return IssacCharset.cis.getString(role);
	}


	/**
	 * 해당 AttsRoles 메모리 삭제 한다.
	 */
	public void Delete()
	throws IssacSDKException
	{
		// Frees the native list only once, so a second Delete does nothing.
		if(this.attsRoles != null) {
			_Issac_AttsRoles_Delete(this.attsRoles);

			this.attsRoles = null;
		}
	}

	/**
	 * 해당 AttsRoles 메모리 삭제 한다.
	 */
	public void close()
	throws IssacSDKException
	{
		// Lets try-with-resources free the list through Delete.
		this.Delete();
	}

	private static native byte[] _Issac_AttsRoles_Create()
		throws IssacSDKException;


	private static native void _Issac_AttsRoles_Add(byte[] attsRoles, byte[] role)
		throws IssacSDKException;


	private static native int _Issac_AttsRoles_GetCount(byte[] attsRoles)
		throws IssacSDKException;


	private static native byte[] _Issac_AttRole_Read_AttsRoles(int index, byte[] attsRoles)
		throws IssacSDKException;


	private static native void _Issac_AttsRoles_Delete(byte[] attsRoles)
		throws IssacSDKException;
}
