/*
 * Carries a resolved query identifier with its SQL, plus the named literal values for it. Equality
 * and hashing cover both and compare the array by contents, so two requests with the same query
 * and literals are equal.
 */
package com.zallador.app.tn.charting.query.common;

import com.wm.app.tn.util.StringUtil;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

/**
 * Contains data necessary to retrieve list of strings as you get from
 * DB.
 */
public final class DBStoreInputBean implements Serializable
{
	private final String[] identifierAndQuery;
	private final Map<String, Object> map;
	
	/**
	 * 
	 * @param identifierAndQuery -- key and query to be fired
	 * @param map -- named literal -> values
	 */
	public DBStoreInputBean(String[] identifierAndQuery, Map<String, Object> map)
	{
		this.identifierAndQuery = identifierAndQuery;
		this.map = map;
	}

	public String[] getIdentifierAndQuery() 
	{
		return identifierAndQuery;
	}

	public Map<String, Object> getMap() 
	{
		return map;
	}
	
	public String value()
	{
		// Digests the two hash codes, joined by a colon, as MD5. If MD5 is unavailable it returns
		// the plain x:y text, so the format differs between the two paths.
		int x = Arrays.hashCode(identifierAndQuery);
		int y = map.hashCode();
		try
		{
			return StringUtil.getMD5DigestString(String.valueOf(x)+":"+String.valueOf(y));
		}
		catch(NoSuchAlgorithmException nae)
		{
			return String.valueOf(x)+":"+String.valueOf(y);
		}
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// A null map contributes 0, matching equals, which treats two null maps as equal.
		result = prime * result + ((map == null) ? 0 : map.hashCode());
		result = prime * result + Arrays.hashCode(identifierAndQuery);
		return result;
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DBStoreInputBean other = (DBStoreInputBean) obj;
		if (map == null) 
		{
			if (other.map != null)
				return false;
		} 
		else if (!map.equals(other.map))
		{
			return false;
		}
		if (!Arrays.equals(identifierAndQuery, other.identifierAndQuery))
		{
			return false;
		}
		return true;
	}
}
