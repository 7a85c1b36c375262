// Stand-in for com.google.android.gms.common.api.Api: the token naming an API that a
// GoogleApiClient is built with (here only LocationServices.API).
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {

        interface NotRequiredOptions extends ApiOptions {
        }

        final class NoOptions implements NotRequiredOptions {
        }
    }
}
