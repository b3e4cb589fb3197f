package net.obj.transaction;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one CacheTable per bean class, made on first use.
 */
public class Cache {

  private final ConcurrentHashMap<String, CacheTable> tables = new ConcurrentHashMap<String, CacheTable>();

  public CacheTable getCacheTable(String className) {
    return tables.computeIfAbsent(className, CacheTable::new);
  }
}
