package com.zallador.app.tn.charting.query.stores;

import com.zallador.app.tn.charting.query.common.AbstractDBStore;
import com.zallador.app.tn.charting.query.common.DBStoreInputBean;
import com.zallador.app.tn.charting.query.common.IDBStore;
import com.wm.app.tn.cache.EHCacheManager;
import com.wm.app.tn.err.SystemLog2;

import java.sql.SQLException;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.constructs.blocking.CacheEntryFactory;
import net.sf.ehcache.constructs.blocking.SelfPopulatingCache;

/**
 * DBStore implementation with ehcache support. It's an implementation of the GoF pattern - Proxy.
 *
 */
public final class CachedDBStore extends AbstractDBStore {
	private final static String CACHENAME = "com.zallador.app.tn.charting.query.stores.CachedDBStore.cache";
	private final static String CACHE_TTL_PROP = "tn.charting.useCachedStore.TTL";
	private final static String CACHE_TTI_PROP = "tn.charting.useCachedStore.TTI";
	private final static String DEFAULT_TTL = "20";
	private final static String DEFAULT_TTI = "20";
	
	private static IDBStore instance = new CachedDBStore();
	private final Ehcache chartingCache;
	private final IDBStore simpleDBStore;
	
	private CachedDBStore() {
		int ttl = Integer.parseInt(System.getProperty(CACHE_TTL_PROP, DEFAULT_TTL));
		int tti = Integer.parseInt(System.getProperty(CACHE_TTI_PROP, DEFAULT_TTI));
		
		// Negative values fall back to 20. A non-numeric property makes parseInt throw while the
		// singleton is built.
		if(ttl < 0) ttl = Integer.parseInt(DEFAULT_TTL);
		if(tti < 0) tti = Integer.parseInt(DEFAULT_TTI);
		
		simpleDBStore = SimpleDBStore.getInstance();
		CacheManager manager= EHCacheManager.getInstance().getNativeCacheManager();
		
		// addCache rejects a name that already exists, so an old cache of this name is dropped
		// together with its entries and settings.
		if(manager.cacheExists(CACHENAME)) manager.removeCache(CACHENAME);
		
		// No disk overflow and not eternal. Entries expire ttl seconds after creation or tti
		// seconds after last access.
		manager.addCache(new Cache(CACHENAME, 0, false, false, ttl, tti));
		// On a miss the factory runs the uncached query. The DBStoreInputBean is the cache key, so
		// its equals and hashCode decide hits.
		chartingCache = new SelfPopulatingCache(manager.getCache(CACHENAME), new CacheEntryFactory() {
			public Object createEntry(Object storeInputs) throws Exception {
				return simpleDBStore.query((DBStoreInputBean)storeInputs);
			}
		});
	}
	
	public static IDBStore getInstance() { return instance; }
	
	/**
	 * @param storeInputs DB store inputs captured in a typed DTO.
	 * Queries the DB or cache and returns a map containing raw result set. The Map holds the query's FACETVALUE and AGGCOUNT columns.
	 * @return The result set in a row oriented Map.The FACETVALUE returned by the query is the key and AGGCOUNT is the value.
	 * @throws SQLException Upon a SQL related error like invalid/mismatched parameters.
	 *
	 */
	public Map<String, String> query(DBStoreInputBean storeInputs) throws SQLException {
		if(chartingCache != null) {
			return (Map<String, String>)chartingCache.get(storeInputs).getObjectValue();
		} else {
			return simpleDBStore.query(storeInputs);
		}
	}
	
	public Boolean purge(int purgeDays) {
		try {
			if(simpleDBStore.purge(purgeDays)) {
				// The cache is cleared only after a successful purge, so cached counts never
				// outlive the purged rows.
				chartingCache.removeAll();
				return Boolean.TRUE;
			} else {
				return Boolean.FALSE;
			}
		} catch(Throwable t) {
			SystemLog2.logError(t);
		}
		
		return Boolean.FALSE;
	}

	public Boolean deleteDocumentType(String docTypeId) {
		try {
			// Returns what the underlying delete reports. The cache is cleared only when that is
			// true.
			if(simpleDBStore.deleteDocumentType(docTypeId)) {
				chartingCache.removeAll();
				return Boolean.TRUE;
			}
		} catch(Throwable t) {
			SystemLog2.logError(t);
		}
		
		return Boolean.FALSE;
	}
}
