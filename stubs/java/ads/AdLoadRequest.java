// Stand-in for Google Mobile Ads' ad request: carries nothing, since no ad server is reached.
package ads;

public class AdLoadRequest {

    private AdLoadRequest() {
    }

    public static class Builder {
        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
