package com.welvoria.backend;

/** One endpoint's work: reads the call, answers with a reply. */
public interface Route {
	Reply handle(Call call) throws Exception;
}
