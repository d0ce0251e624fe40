/*
 * Adds no fields, so it carries only what ResultData defines.
 */
package com.fensatra.membership.smart.network.data;

public class VPQ11Data extends ResultData {
}
