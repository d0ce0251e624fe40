/*
 * Adds no fields, so it carries only what ResultData defines.
 */
package com.fensatra.membership.smart.network.data;

public class VPA05Data extends ResultData {
}
