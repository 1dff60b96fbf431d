package com.wm.app.tn.cache;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.config.Configuration;

/**
 * Holds the one ehcache CacheManager of this package, configured in code, with no disk store
 * and no update check.
 */
public final class EHCacheManager {

	private static final EHCacheManager instance = new EHCacheManager();

	private final CacheManager manager;

	private EHCacheManager() {
		Configuration config = new Configuration();
		config.setName("TNCacheManager");
		config.setUpdateCheck(false);
		manager = new CacheManager(config);
	}

	public static EHCacheManager getInstance() {
		return instance;
	}

	public CacheManager getNativeCacheManager() {
		return manager;
	}
}
