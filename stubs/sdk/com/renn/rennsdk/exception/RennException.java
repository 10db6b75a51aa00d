// Stand-in for the Renren SDK's error type (com.renn.rennsdk.exception.RennException).
package com.renn.rennsdk.exception;

public class RennException extends Exception {
}
