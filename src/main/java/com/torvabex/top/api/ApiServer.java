package com.torvabex.top.api;

/**
 * The back end's calls: each presenter method NAME posts to api/NAME with form fields (or a
 * multipart body for uploads) and answers a BaseModel.
 */
public interface ApiServer {

    // ---- Organization (OrganizationPresenter) ----
}
