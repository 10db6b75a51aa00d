// Stand-in for the Renren SDK's reply (com.renn.rennsdk.RennResponse); the app reads nothing of it.
package com.renn.rennsdk;

public class RennResponse {
}
