/*
 * Callback pair that receives a ResultInfo on request success or failure.
 */
package org.dorreria.https;

import org.dorreria.info.ResultInfo;

public interface OnCallbackListener {
    void onSuccess(ResultInfo resultInfo);

    void onFailure(ResultInfo resultInfo);
}
