package com.dalleria.mvaccine.crypto;

/**
 * The certificate policy OIDs CertRecord tells apart. Their values are not in the tree, so none is known
 * here and no policy matches (CertRecord then names the certificate by its fallback).
 */
final class Oids {
    static final byte[] OID_A = {}, OID_ANY = {}, OID_B = {}, OID_C = {}, OID_D = {}, OID_H = {}, OID_L = {},
            OID_LOWER_B = {}, OID_M = {}, OID_N = {}, OID_O = {}, OID_P = {}, OID_V = {}, OID_W = {}, OID_Z = {};
}
