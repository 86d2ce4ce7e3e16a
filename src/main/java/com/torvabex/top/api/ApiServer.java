package com.torvabex.top.api;

/**
 * The back end's calls. Each takes form fields and answers a BaseModel.
 */
public interface ApiServer {
}
