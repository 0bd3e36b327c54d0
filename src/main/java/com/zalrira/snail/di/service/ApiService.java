/*
 * Declares the server's HTTP endpoints as a Retrofit interface, which ServiceModule turns into a
 * working client with retrofit.create. Paths are relative and resolve against that Retrofit's base
 * URL. Every call returns an RxJava Observable of BaseResponse, typed with its payload or left raw
 * where no payload is read. Most are form-encoded POSTs whose token travels as a form field, not a
 * header; a null @Field value is left out of the body, and the list given to settleTopic is sent
 * as one user_id_list[] field per element.
 */
package com.zalrira.snail.di.service;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dq.itopic.activity.Coupon.bean.CouponBean;
import com.dq.itopic.activity.Wallet.model.BalanceBean;
import com.dq.itopic.activity.Wallet.model.TransactionBean;
import com.dq.itopic.bean.SimpleUserBean;
import com.zalrira.snail.bean.PrepayStatus;
import com.zalrira.snail.bean.WechatPrepay;
import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.model.ListResponse;
import com.zalrira.snail.model.cms.Category;
import com.zalrira.snail.model.cms.CmsArticle;
import com.zalrira.snail.model.cms.GetCmsArticleListResponse;
import com.zalrira.snail.model.cms.GetFavoriteCmsArticleListResponse;
import com.zalrira.snail.model.cms.HasHotResponse;
import com.zalrira.snail.model.login.LoginResponse;
import com.zalrira.snail.model.version.VersionInfoEntity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiService {

  //CMS Starts
  @POST("category/all-active")
  Observable<BaseResponse<List<Category>>> getCategories();

  /**
   * Category, page index and page size are primitives, so they are always sent and page through
   * the category's articles; only the token can be left out by passing null.
   */
  @FormUrlEncoded
  @POST("news/list")//新闻列表
  Observable<BaseResponse<GetCmsArticleListResponse>> getCmsArticles(
      @Field("category_id") int categoryId,
      @Field("page_index") int pageIndex,
      @Field("page_size") int pageSize,
      @Nullable @Field("token") String token);

  /**
   * Pages through favourite articles with the same page_index and page_size fields as
   * getCmsArticles but no category, so the user is identified only through the token field.
   */
  @FormUrlEncoded
  @POST("star/list") //我的喜爱文章（收藏）
  Observable<BaseResponse<GetFavoriteCmsArticleListResponse>> getFavoriteArticles(
      @Field("page_index") int pageIndex,
      @Field("page_size") int pageSize,
      @Nullable @Field("token") String token);

  /**
   * Fetches one article by its numeric id, always sent as id; the token is optional and left out
   * of the form when null.
   */
  @FormUrlEncoded
  @POST("news/page")//新闻文章内容
  Observable<BaseResponse<CmsArticle>> getCmsArticle(
      @Field("id") int id,
      @Nullable @Field("token") String token);
  //CMS Ends

  //User Coupon
  @FormUrlEncoded
  @POST("user/coupon") //优惠券列表
  Observable<BaseResponse<ListResponse<CouponBean>>> getCoupons(
      @Nullable @Field("status") Integer status,
      @Nullable @Field("page_index") Integer pageIndex,
      @Nullable @Field("page_size") Integer pageSize,
      @Nullable @Field("token") String token);

  /**
   * Posts to the same news/list path as getCmsArticles, adding orientation and start_pos fields.
   * All numeric fields are boxed Integers, so passing null leaves that field out: for example,
   * categoryId null, pageIndex null and pageSize 20 send only page_size=20, plus whichever of
   * token, orientation and start_pos are non-null.
   */
  @FormUrlEncoded
  @POST("news/list")//新闻列表
  Observable<BaseResponse<GetCmsArticleListResponse>> getCmsArticlesByOrientation(
      @Nullable @Field("category_id") Integer categoryId,
      @Nullable @Field("page_index") Integer pageIndex,
      @Field("page_size") Integer pageSize,
      @Nullable @Field("token") String token,
      @Nullable @Field("orientation") String orientation,
      @Nullable @Field("start_pos") Integer startPos);


  //transaction list
  @FormUrlEncoded
  @POST("account/transaction-list")
  Observable<BaseResponse<ListResponse<TransactionBean>>> getTransactions(
      @Nullable @Field("page_index") Integer pageIndex,
      @Field("page_size") Integer pageSize,
      @Nullable @Field("token") String token
  );

  //invited users: shown as TransactionBean rows (name in transaction_type_label)
  @FormUrlEncoded
  @POST("user/invite-list")
  Observable<BaseResponse<ListResponse<TransactionBean>>> getInviteUser(
      @Nullable @Field("page_index") Integer pageIndex,
      @Field("page_size") Integer pageSize,
      @Nullable @Field("token") String token
  );
  //withdraw
  @FormUrlEncoded
  @POST("account/withdrawal")
  Observable<BaseResponse> withdraw(@Nullable @Field("amount_fen") Integer amountFen,
      @Nullable @Field("token") String token);

  //request captcha
  @FormUrlEncoded
  @POST("user/get-captcha")
  Observable<BaseResponse> requestCaptcha(@Nullable @Field("mobile") String mobile);

  //search
  @FormUrlEncoded
  @POST("user/search")
  Observable<BaseResponse<ListResponse<SimpleUserBean>>> searchUsers(
      @Nullable @Field("user_role") String userRole,
      @Nullable @Field("user_qualified_role_type") Integer userQualifiedRoleType,
      @Nullable @Field("page_index") Integer pageIndex,
      @Nullable @Field("page_size") Integer pageSize,
      @Nullable @Field("token") String token
  );

  //prepay
  @FormUrlEncoded
  @POST("account/prepay")
  Observable<BaseResponse<WechatPrepay>> createPrepay(@Nullable @Field("payment_type") String paymentType,
      @Nullable @Field("amount") Integer amount,
      @Nullable @Field("token") String token);

  //login
  @FormUrlEncoded
  @POST("user/login")
  Observable<BaseResponse<LoginResponse>> login(
      @Field("email") String email,
      @Field("password") String password);

  //postComment
  @FormUrlEncoded
  @POST("topic/comment")
  Observable<BaseResponse<Integer>> postComment(
      @NonNull @Field("topic_id") String topicId,
      @NonNull @Field("to_member_id") String toMemberId,
      @NonNull @Field("content") String content,
      @Nullable @Field("token") String token);

  //settleTopic
  @FormUrlEncoded
  @POST("topic/settlement")
  Observable<BaseResponse> settleTopic(
      @NonNull @Field("topic_id") String topicId,
      @NonNull @Field("user_id_list[]") ArrayList<Integer> userIdList,
      @Nullable @Field("token") String token);

  //get version
  @GET("common/get-version")
  Observable<BaseResponse<VersionInfoEntity>> getVersion();

  //get balance
  @FormUrlEncoded
  @POST("account/balance")
  Observable<BaseResponse<BalanceBean>> getBalance(@Nullable @Field("token") String token);

  //register
  @FormUrlEncoded
  @POST("user/register")
  Observable<BaseResponse> register(@Field("email") String email, @Field("password") String password);

  //star-news
  @FormUrlEncoded
  @POST("news/star")
  Observable<BaseResponse> starNews(@Field("news_id") String newsId, @Field("token") String token);

  //NEWS_UNSTAR
  @FormUrlEncoded
  @POST("news/unstar")
  Observable<BaseResponse> unstarNews(@Field("news_id") String newsId, @Field("token") String token);

  //NEWS_HAS_HOT
  @FormUrlEncoded
  @POST("news/has-hot")
  Observable<BaseResponse<HasHotResponse>> hasHot(
      @Nullable @Field("latest_dt") String latestDt,
      @Nullable @Field("token") String token);

  //validateCaptcha
  @FormUrlEncoded
  @POST("user/validate-captcha")
  Observable<BaseResponse> validateCaptcha(
      @Nullable @Field("mobile") String mobile,
      @Nullable @Field("verify_code") String verifyCode);

  //resetPassword: a new password for the mobile, with the SMS code sent to it
  @FormUrlEncoded
  @POST("user/reset-password")
  Observable<BaseResponse> resetPassword(
      @Nullable @Field("mobile") String mobile,
      @Nullable @Field("verify_code") String verifyCode,
      @Nullable @Field("password") String password);

  //TRANSACTION_DETAIL
  @FormUrlEncoded
  @POST("account/transaction-detail")
  Observable<BaseResponse<TransactionBean>> getTransactionDetail(
      @Nullable @Field("transaction_number") String transactionNumber,
      @Nullable @Field("token") String token);

  //GET_PREPAY_STATUS
  @FormUrlEncoded
  @POST("account/prepay-status")
  Observable<BaseResponse<PrepayStatus>> getPrepayStatus(
      @Nullable @Field("prepay_order_number") String prepayOrderNumber,
      @Nullable @Field("token") String token);

  //BIND WECHAT
  @FormUrlEncoded
  @POST("account/bind-wechat")
  Observable<BaseResponse> bindWechat(
      @Nullable @Field("code") String code,
      @Nullable @Field("token") String token);
}
