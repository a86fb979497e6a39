/*
 * Type with no fields or methods; it carries no reply data.
 */
package com.dravalia.snakevideostatus.request;

public class MainResponse {
}
