/*
 * Builds form-parameter requests for the server's circle, case, strategy, designer, team,
 * requirement, feedback and honey endpoints, and passes each one to the inherited postRequest.
 * Every method fills a fresh RequestParams and joins ApiConfig.BASE_URL with a versioned path. It
 * then passes the caller's Context and callback, together with the entity class tied to that
 * endpoint. The only state shared between calls is the lazily created singleton. No method depends
 * on another having run first, and each request's outcome reaches the caller only through the
 * supplied callback.
 */
package com.garsano.beenest.second.second.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.account.model.EntityManger;
import com.garsano.beenest.second.second.model.EntityCaseDetail;
import com.garsano.beenest.second.second.model.EntityCircleDetail;
import com.garsano.beenest.second.second.model.EntityDesignerDetail;
import com.garsano.beenest.second.second.model.EntityFeedBack;
import com.garsano.beenest.second.second.model.EntityFeedBackAsk;
import com.garsano.beenest.second.second.model.EntityFeedBackQuestion;
import com.garsano.beenest.second.second.model.EntityHoneyPackage;
import com.garsano.beenest.second.second.model.EntityListCirclePost;
import com.garsano.beenest.second.second.model.EntityListDecorationCase;
import com.garsano.beenest.second.second.model.EntityListDecorationTeam;
import com.garsano.beenest.second.second.model.EntityListDesigner;
import com.garsano.beenest.second.second.model.EntityListDrawalsRecord;
import com.garsano.beenest.second.second.model.EntityListIncomeRecord;
import com.garsano.beenest.second.second.model.EntityListStrategy;
import com.garsano.beenest.second.second.model.EntityListStrategyType;
import com.garsano.beenest.second.second.model.EntityManagerDetail;
import com.garsano.beenest.second.second.model.EntityMiYou;
import com.garsano.beenest.second.second.model.EntityMyMiYouRankInfo;

/**
 * Singleton gateway whose methods differ only in the parameter keys, the endpoint path and the
 * entity class they give to postRequest.
 */
public class  SecondApi extends BaseApi {
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private SecondApi() {
    }

    /**
     * Null until the first getInstance call, then holds the single shared instance for the life of
     * the class.
     */
    private static SecondApi mIndexApi = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SecondApi getInstance() {
        if (null == mIndexApi) {
            mIndexApi = new SecondApi();
        }
        return mIndexApi;
    }

    /**
     * 获取新蜂圈帖子列表数据
     *
     * @param cityId    参数
     * @param mContext  上下文
     * @param mCallback 回调
     */
    public void postListCircle(String cityId, int pageNum, Context mContext,
                               RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // Concatenating with "" turns the String into its text form, so a null cityId is sent as
        // the four characters "null" rather than being left out.
        params.put("cityId", "" + cityId);
        params.put("page", pageNum);
        // The page size is fixed at ten and is sent as a string, while the page number is sent as
        // an int.
        params.put("rows", "10");
        String apiName = "/v_1.3.1/find/get/circle/list";

        postRequest(params, ApiConfig.BASE_URL + apiName, mContext, mCallback, EntityListCirclePost.class);
    }

    /**
     * 帖子点赞
     *
     * @param postId    帖子id
     * @param mContext  上下文
     * @param mCallback 回调
     */
    public void postPostPraise(long postId, Context mContext,
                               RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // The post id goes under the key "circleId", which is the same key the comment request
        // uses for the post.
        params.put("circleId", postId);
        String apiName = "/v_1.3.1/find/circle/praise";

        postRequest(params, ApiConfig.BASE_URL + apiName, mContext, mCallback, EntityString.class);
    }

    public void postCirclePostDetail(long postId, Context mContext,
                                     RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("id", postId);

        String apiName = "/v_1.3.1/find/get/circle/by/id";

        postRequest(params, ApiConfig.BASE_URL + apiName, mContext, mCallback, EntityCircleDetail.class);
    }

    public void postPostSendComment(long postId, String content,
                                    Long commentId, Long replyAccountId,
                                    Context mContext,
                                    RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("circleId", postId);
        params.put("content", content);
        // Both ids are boxed Longs passed through unchanged, next to the circle id, to name the
        // comment and account being answered.
        params.put("commentId", commentId);
        params.put("replyAccountId", replyAccountId);

        String apiName = "/v_1.3.1/find/add/comment";

        postRequest(params, ApiConfig.BASE_URL + apiName, mContext, mCallback, EntityBase.class);
    }

    public void postCirclePost(int type, String phontoids, String content,
                               Long requirementId,
                               Context mContext,
                               RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // Null or empty photo ids and content are replaced with "", so both keys are always
        // present in the request.
        params.put("photoIds", StringUtils.isEmpty(phontoids) ? "" : phontoids);
        params.put("content", StringUtils.isEmpty(content) ? "" : content);
        // A type of 0 publishes an ordinary circle post; any other value posts work for a
        // requirement. Only that branch adds requirementId, and it uses a different endpoint.
        if (type == 0) {
            String apiName = "/v_1.3.1/find/publish/circle";
            postRequest(params, ApiConfig.BASE_URL + apiName, mContext, mCallback, EntityString.class);
        } else {
            params.put("requirementId", requirementId);
            String apiName = "/v_1.3.1/after/circle/work-add";
            postRequest(params, ApiConfig.BASE_URL + apiName, mContext, mCallback, EntityString.class);
        }

    }

    /**
     * 获取装修案例列表数据
     *
     * @param mContext  上下文
     * @param mCallback 回调
     */
    public void postListDecorationCase(String filter, int pageNum, Context mContext,
                                       RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // Unlike the photo ids above, an empty or null filter is left out of the request entirely
        // rather than sent as "".
        if (!StringUtils.isEmpty(filter)) {
            params.put("filter", filter);
        }
        params.put("page", pageNum);
        params.put("rows", "10");
        String apiName = "/v_1.3.1/find/get/cases/list";

        postRequest(params, ApiConfig.BASE_URL + apiName, mContext, mCallback, EntityListDecorationCase.class);
    }


    /**
     * Sends no parameters; the endpoint returns the whole strategy type list in one response.
     */
    public void postStrategyType(Context mContext,
                                 RequestCallBack mCallback) {
        RequestParams params = new RequestParams();

        String apiName = "/v_1.3.1/find/get/strateg/type/list";

        postRequest(params, ApiConfig.BASE_URL + apiName, mContext, mCallback, EntityListStrategyType.class);
    }

    /**
     * Overloads the String version by the type of its first argument. A call such as
     * postListCircle(3, 1, ctx, cb) autoboxes 3 to Integer and reaches the strategy list.
     * postListCircle("3", 1, ctx, cb) reaches the circle list instead. A literal null first
     * argument matches both overloads, so it does not compile.
     */
    public void postListCircle(Integer type, int pageNum, Context mContext,
                               RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // The Integer is stored under "strategyTypeId", so it selects which strategy type's
        // entries are listed.
        params.put("strategyTypeId", type);
        params.put("page", pageNum);
        params.put("rows", "10");
        String apiName = "/v_1.3.1/find/get/strategy/list/by/type";

        postRequest(params, ApiConfig.BASE_URL + apiName, mContext, mCallback, EntityListStrategy.class);
    }

    /**
     * Pages through designers with the same fixed page size of ten.
     */
    public void postListDesigner(int pageNum, Context mContext,
                                 RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("page", pageNum);
        params.put("rows", "10");
        String apiName = "/v_1.3.1/after/designer/query";

        postRequest(params, ApiConfig.BASE_URL + apiName, mContext, mCallback, EntityListDesigner.class);
    }

    public void postDesignerDetail(Long id, Context mContext,
                                   RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        String apiName = "/v_1.3.1/after/designer/get";

        postRequest(params, ApiConfig.BASE_URL + apiName, mContext, mCallback, EntityDesignerDetail.class);
    }

    /**
     * Sends caseZanType unchanged along with the designer id; its meaning is decided by the
     * server.
     */
    public void postFocusDesigner(Long designerId, int caseZanType, Context mContext,
                                  RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("designerId", designerId);
        params.put("caseZanType", caseZanType);

        String apiName = "/v_1.3.1/view/concern/concern";

        postRequest(params, ApiConfig.BASE_URL + apiName, mContext, mCallback, EntityString.class);
    }


    public void postListDecorationTeam(Context mContext, int page, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // The team list uses a page size of five, given as an int, where most other lists here
        // send the string "10".
        params.put("rows", 5);
        params.put("page", page);
        String apiName = "/v_1.3.1/find/get/tema/list";

        postRequest(params, ApiConfig.BASE_URL + apiName, mContext, mCallback, EntityListDecorationTeam.class);
    }

    public void postManagerDetail(Long decorationId, Context mContext,
                                  RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // The id passed here comes from the team list endpoint above and is sent under the generic
        // key "id".
        params.put("id", decorationId);
        String apiName = "/v_1.3.1/find/get/tema/by/id";

        postRequest(params, ApiConfig.BASE_URL + apiName, mContext, mCallback, EntityManagerDetail.class);
    }

    public void postDecorationCaseDetail(long casesId, Context mContext,
                                         RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("id", casesId);

        String apiName = "/v_1.3.1/find/get/cases/by/id";

        postRequest(params, ApiConfig.BASE_URL + apiName, mContext, mCallback, EntityCaseDetail.class);
    }

    /**
     * Submits a requirement form with a verification code. Several argument names differ from
     * their keys: houseStyle is sent as "type", housesforarea as "houseArea" and city as "cityId".
     */
    public void postPostDeamand(
            String houseStyle,
            String mobile, // 手机号
            String code,
            String housesforarea, // 房屋面积
            Long city, // 城市
            String address, // 地址
            Context mContext,
            RequestCallBack mCallback) {

        RequestParams params = new RequestParams();
        params.put("type", houseStyle);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("houseArea", housesforarea);
        params.put("cityId", city);
        params.put("address", address);

        String apiName = "/v_1.3.1/home/publish/requirement";
        // The response is mapped to EntityManger from the account package rather than a class from
        // this package.
        postRequest(params, ApiConfig.BASE_URL + apiName, mContext, mCallback, EntityManger.class);

    }

    /**
     * Takes no callback from the caller. It builds one whose three handlers are empty, so success,
     * failure and network errors are all discarded and the caller never learns the outcome.
     */
    public void postAddCaseShareNumber(long id, Context context) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        RequestCallBack callBack = new RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, Object object) {

            }

            @Override
            public void onFailure(int statusCode, Object object) {

            }

            @Override
            public void onNetworkError() {

            }
        };
        String apiName = "/v_1.3.1/find/add/cases/share/number";
        // EntityBase is given as the response class even though nothing reads the result.
        postRequest(params, ApiConfig.BASE_URL + apiName, context, callBack, EntityBase.class);
    }


    public void postFeedBack(String content,
                             long questionId,
                             boolean isPic,
                             Context context,
                             RequestCallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("content", content);
        // isPic is sent as a boolean alongside the text content.
        params.put("isPic", isPic);
        // A questionId of 0 means no question was chosen, and the key is then omitted. For
        // example, postFeedBack("text", 0, false, ...) sends only content and isPic.
        if (questionId != 0) {
            params.put("questionId", questionId);
        }

        // The feedback endpoints use the v_1.3.2 path prefix, while the earlier methods use
        // v_1.3.1.
        String apiName = "/v_1.3.2/find/save/feedback";
        postRequest(params, ApiConfig.BASE_URL + apiName, context, callBack, EntityFeedBackQuestion.class);
    }

    public void postListFeedBack(Context context, int page, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        // Feedback pages hold eight entries, sent as an int.
        params.put("rows", 8);
        String apiName = "/v_1.3.2/find/get/feedback/list";

        postRequest(params, ApiConfig.BASE_URL + apiName, context, mCallback, EntityFeedBack.class);
    }

    /**
     * Sends no parameters and fetches the list of questions whose ids can be passed to
     * postFeedBack.
     */
    public void postListFeedBackQuestionList(Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();

        String apiName = "/v_1.3.2/find/get/question/list";

        postRequest(params, ApiConfig.BASE_URL + apiName, context, mCallback, EntityFeedBackAsk.class);
    }


    //获取米友列表
    public void postHoneyList(Context context, RequestCallBack mCallback) {
        // No parameters are added, so the request carries only whatever postRequest itself
        // attaches.
        RequestParams params = new RequestParams();
        String apiName = "/v_2.0.0/honey/get/honey/list";

        postRequest(params, ApiConfig.BASE_URL + apiName, context, mCallback, EntityMiYou.class);
    }


    /**
     * honeyId is a String here and in the withdrawal and income record methods, but a long in the
     * package methods below.
     */
    public void postHoneyIncomeList(Context context, int page, String honeyId, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("rows", 10);
        // Pages through the income ranking ten rows at a time for the given honey id.
        params.put("honeyId", honeyId);
        String apiName = "/v_2.0.0/honey/get/income/ranking";
        postRequest(params, ApiConfig.BASE_URL + apiName, context, mCallback, EntityMyMiYouRankInfo.class);
    }

    public void postSaveWithddrawls(String honeyId, String amount, Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("honeyId", honeyId);
        params.put("amount", amount);
        // The remark is always sent as an empty string, so callers cannot supply one.
        params.put("remark", "");
        // The amount is sent as the caller's String unchanged, with no parsing or range check in
        // this method.
        String apiName = "/v_2.0.0/honey/withdrawals";
        postRequest(params, ApiConfig.BASE_URL + apiName, context, mCallback, EntityString.class);

    }

    public void postGetWithddrawlsRecord(String honeyid, int page, Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("honeyId", honeyid);
        params.put("page", page);
        params.put("rows", "10");
        // Withdrawal records and income records use the same three keys and differ only in path
        // and response class.
        String apiName = "/v_2.0.0/honey/get/withdrawals/info/list";
        postRequest(params, ApiConfig.BASE_URL + apiName, context, mCallback, EntityListDrawalsRecord.class);

    }

    public void postListIncomeRecord(String honeyid, int page, Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("honeyId", honeyid);
        params.put("page", page);
        params.put("rows", "10");
        String apiName = "/v_2.0.0/honey/get/income/list";

        postRequest(params, ApiConfig.BASE_URL + apiName, context, mCallback, EntityListIncomeRecord.class);
    }

    /**
     * Lists the honey id's packages ten per page; the packageId used by postSetPackageRead
     * identifies one of them.
     */
    public void postHoneyPackageList(long honeyId, int page, Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("honeyId", honeyId);
        params.put("page", page);
        params.put("rows", "10");
        String apiName = "/v_2.0.0/honey/get/my/package/list";
        postRequest(params, ApiConfig.BASE_URL + apiName, context, mCallback, EntityHoneyPackage.class);
    }

    /**
     * Sends both the honey id and the package id so the server can mark that one package as read
     * for that honey id.
     */
    public void postSetPackageRead(long honeyId, long packageId, Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("honeyId", honeyId);
        params.put("packageId", packageId);
        String apiName = "/v_2.0.0/honey/set/package/read";

        postRequest(params, ApiConfig.BASE_URL + apiName, context, mCallback, EntityString.class);
    }
}
