/*
 * Two outcomes of a storage call, with no reason attached.
 */
package com.newland.mtype.module.common.storage;

/**
 * File store result.
 */
public enum StorageResult {
    SUCCESS, FAILED
}
