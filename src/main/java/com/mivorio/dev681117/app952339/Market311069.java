package com.mivorio.dev681117.app952339;

import android.content.Context;
import android.widget.Toast;

public class Market311069  {
	
	public void runIntent(Context context) {
		String sublink = context.getApplicationContext().getResources().getString(R.string.Market311069_sublink);
		
		if(DeviceFeatures.isAmazonDevice()) {
			String appId = DeviceFeatures.extractAppId(sublink);
			if(appId.length() > 0)
				DeviceFeatures.openMarket(context, "amzn://apps/"+appId, "http://www.amazon.com/gp/mas/dl/"+appId);
			else
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			
		} else if(DeviceFeatures.isSpecialMarket()) {
			String url = DeviceFeatures.resolveUrl(context, sublink);
			// A null or empty resolved URL opens nothing and shows no message.
			if(url != null && !url.equals(""))
				DeviceFeatures.openMarket(context, url, url);
		} else {
			// Web fallback for when the market:// link cannot be opened
			String url = "http://play.google.com/store/";
			// details? and developer? links go under apps/, dev? links switch to an https base,
			// and anything else is appended to the store root.
			if(sublink.startsWith("details?") || sublink.startsWith("developer?"))
				url += "apps/"+sublink;
			else if(sublink.startsWith("dev?"))
				url = "https://play.google.com/store/apps/"+sublink;
			else
				url += sublink;
				
			DeviceFeatures.openMarket(context,  "market://"+sublink, url);        		
		}
	}
}
