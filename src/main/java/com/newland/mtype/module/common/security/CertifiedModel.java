/*
 * Shared-key or public-key authentication, as plain constants.
 */
package com.newland.mtype.module.common.security;

/**
 * Authentication scheme.
 */
public enum CertifiedModel {
    SYMMETRIC, ASYMMETRIC
}
