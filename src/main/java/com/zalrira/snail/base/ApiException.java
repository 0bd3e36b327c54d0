/*
 * Checked throwable that carries a status code and a message, taken either from a BaseResponse or
 * from explicit values. getMessage returns the stored message, and getLocalizedMessage returns the
 * formatted toString text.
 */
package com.zalrira.snail.base;

import com.zalrira.snail.model.BaseResponse;

/**
 * 抛出的异常
 */
public class ApiException extends Throwable {
  private int statusCode;
  private String message;

  /**
   * 构造函数
   * 
   * @param response
   *   the response
   */
  public ApiException(BaseResponse response) {
    this.statusCode = response.getStatus();
    this.message = response.getMessage();
  }

  /**
   * 构造函数
   * 
   * @param statusCode
   *   the status code
   */
  public ApiException(int statusCode, String message) {
    this.statusCode = statusCode;
    this.message = message;
  }

  @Override
  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    // With message "超时" and status 500 the result is "超时(500)". A null message falls back to the
    // fixed network-error text, such as "网络错误(0)".
    if (message != null) {
      return message + "(" + statusCode + ")";
    }
    return "网络错误(" + statusCode + ")";
  }

  @Override
  public String getLocalizedMessage() {
    return toString();
  }
}
