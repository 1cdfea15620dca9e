/*
 * Wraps the decoration endpoints as one method per call. Each request method fills a loopj
 * RequestParams with form fields, joins ApiConfig.BASE_URL with an endpoint path, and hands both
 * to the inherited postRequest. Along with them go the context, the caller's RequestCallBack and
 * an entity class picked for that endpoint. No method returns a value, so a caller sees each
 * outcome only through the callback it passed. The class holds no state besides the shared
 * instance from getInstance, and the request methods need no particular calling order.
 */
package com.garsano.beenest.second.decoration.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.second.decoration.model.EntityAcceptanceTempletes;
import com.garsano.beenest.second.decoration.model.EntityComplainFeedbackDetail;
import com.garsano.beenest.second.decoration.model.EntityDecorationEvaluation;
import com.garsano.beenest.second.decoration.model.EntityListComplainFeedback;
import com.garsano.beenest.second.decoration.model.EntityListProject;
import com.garsano.beenest.second.decoration.model.EntityProjectDetail;
import com.garsano.beenest.second.decoration.model.EntityProjectEvaluation;

public class DecorationApi extends BaseApi {

    /**
     * Shared instance, null until getInstance first runs.
     */
    private static DecorationApi mIndexApi = null;

    /**
     * Private, so getInstance is the only way code outside the class can get an instance.
     */
    private DecorationApi() {
    }

    public static DecorationApi getInstance() {
        // The first call creates the instance; every later call skips this branch and returns that
        // same object.
        if (mIndexApi == null) {
            mIndexApi = new DecorationApi();
        }
        return mIndexApi;
    }


    /**
     * 获取硬装方案-列表
     */
    public void postListMyDecoration(boolean isRequirement, int pageNumber, Context mContext, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // The page number is sent as text and the page size is fixed at 10, so pageNumber 2 posts
        // page=2, rows=10; the caller must supply the page it wants, since this method keeps no
        // count.
        params.add("page", pageNumber + "");
        params.add("rows", "10");

        // The flag only chooses the endpoint; both branches send the same page fields and read the
        // reply as EntityListProject.
        if (isRequirement) {
            /**
             获取硬装需求列表
             **/
            postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/get/requirement/list", mContext, mCallback, EntityListProject.class);

        } else {
            /**
             获取硬装项目列表
             **/
            postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/get/project/list", mContext, mCallback, EntityListProject.class);

        }

    }

    public void postListMyDecorationLoan(int pageNumber, Context mContext, RequestCallBack mCallback) {
        // Same paging as postListMyDecoration (10 rows per page) and the same reply class, but
        // against the loan endpoint and with no flag.
        RequestParams params = new RequestParams();
        params.add("page", pageNumber + "");
        params.add("rows", "10");
        /**
         获取硬装贷款申请的需求列表
         **/
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/get/decoration/loan/list", mContext, mCallback, EntityListProject.class);

    }


    public void postDecorationDetail(Long id, Context mContext, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // String concatenation turns the Long into text, so a null id is sent as the text null
        // rather than being left out.
        params.add("id", id + "");
        /**
         获取硬装需求详情
         **/
        postRequest(params, ApiConfig.BASE_URL + "/v_2.0.0/me/get/project/by/id", mContext, mCallback, EntityProjectDetail.class);

    }



    /**
     * 保存硬装评价
     */
    public void postPostEvaluation(Long requirementId, Long targetId, int requirementType, int designStarNo,
            int constructionStarNo, int serviceStarNo, int communicationStarNo, String content, String commentPics,
            Context mContext, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // Every argument goes into the form unchanged, so the star counts are sent as given and no
        // range is checked here; requirementId, targetId and requirementType use the same keys
        // postEvaluationDetail sends.
        params.put("requirementId", requirementId);
        params.put("targetId", targetId);
        params.put("requirementType", requirementType);
        params.put("designStarNo", designStarNo);
        params.put("constructionStarNo", constructionStarNo);
        params.put("serviceStarNo", serviceStarNo);
        params.put("communicationStarNo", communicationStarNo);
        params.put("content", content);
        params.put("commentPics", commentPics);
        // The reply is read as EntityString, the same class the other submit calls here use.
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/save/requirement/evaluation", mContext, mCallback, EntityString.class);
    }

    /**
     * 获取硬装评价
     */
    public void postEvaluationDetail(Long requirementId, Long targetId, int reqirementType, Context mContext,
            RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("requirementId", requirementId);
        params.put("targetId", targetId);
        // The parameter spelled reqirementType is sent under the key requirementType, the key
        // postPostEvaluation uses.
        params.put("requirementType", reqirementType);
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/get/requirement/evaluation", mContext, mCallback, EntityDecorationEvaluation.class);
    }

    /**
     * 根据验收类型获取验收模板
     **/
    public void postGetPojectCheckTemplates(String type, Context mContext, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // The check type is passed through as a string; postPostPojectCheck sends the same key
        // together with the project id and content.
        params.put("type", type);
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/get/check/temlates/by/type", mContext, mCallback,
                EntityAcceptanceTempletes.class);
    }

    /**
     * 根据验收类型提交项目验收
     **/
    public void postPostPojectCheck(Long projectId, String type, String content, Context mContext, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("projectId", projectId);
        params.put("type", type);
        params.put("content", content);
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/check/by/type", mContext, mCallback, EntityString.class);
    }

    /**
     * 客户端查询服务验收评价类型接口
     **/
    public void postGetPojectCheckEvaluate(Long projectId, Context mContext, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("projectId", projectId);
        // This query and postGetPojectCheckEvaluateResult both read their reply as
        // EntityProjectEvaluation and differ only in endpoint.
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/get/service/evalution", mContext, mCallback,
                EntityProjectEvaluation.class);
    }

    /**
     * 客户端查询服务验收评价选择的结果
     **/
    public void postGetPojectCheckEvaluateResult(Long projectId, Context mContext, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("projectId", projectId);
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/get/project/evaluation/list", mContext, mCallback,
                EntityProjectEvaluation.class);
    }

    /**
     * 提交服务验收评价选择的结果
     **/
    public void postPostPojectCheckEvaluate(Long projectId, String evalutionArray, Context mContext, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("projectId", projectId);
        // The selected evaluations go as one string field, so the caller must encode the array as
        // text before calling.
        params.put("evalutionArray", evalutionArray);
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/save/service/evalution", mContext, mCallback, EntityString.class);
    }

    /**
     * 客户投诉项目反馈接口
     **/
    public void postSaveComplainFeedback(Long projectId, String content, String imagesUrl, Context mContext, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.put("projectId", projectId);
        params.put("content", content);
        // Content and images are plain strings; imagesUrl carries whatever text the caller built,
        // and the reply is read as EntityString.
        params.put("imagesUrl", imagesUrl);
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.2/me/save/complain", mContext, mCallback, EntityString.class);
    }

    /**
     * 获取客户投诉项目反馈列表
     **/
    public void postListComplainFeedback(Context mContext, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // There is no paging argument: each call asks for page 0 with rows set to 1000, unlike the
        // list calls above, which take a page number and ask for 10.
        params.add("page", "0");
        params.add("rows", "1000");
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.2/me/get/complain/list", mContext, mCallback, EntityListComplainFeedback.class);
    }

    /**
     * 获取客户投诉项目反馈详情
     **/
    public void postComplainFeedbackDetail(Long id, Context mContext, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // Unlike postDecorationDetail, the id goes through put as a Long instead of being
        // concatenated into a string.
        params.put("id", id);
        postRequest(params, ApiConfig.BASE_URL + "/v_1.3.2/me/get/complain/by/id", mContext, mCallback, EntityComplainFeedbackDetail.class);
    }
}
