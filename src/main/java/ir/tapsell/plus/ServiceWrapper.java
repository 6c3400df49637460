/*
 * One class plays many unrelated roles, chosen by the kind code fixed at construction, and each
 * role keeps its working object in the shared payload field. Methods cast payload to the type
 * their role needs, so callers must pair a method with the matching constructor: waterfall lookups
 * with the kind-12 map holder, writeMessage with the kind-13 output wrapper, and sign-in clearing
 * with the kind-0 instance. onMethodCall routes Flutter channel calls to localization,
 * platform-view or text-processing handlers by kind. Static accessors lazily create a map-holder
 * singleton and two zone caches, and getInstance lazily creates an application-wide sign-in
 * instance.
 */
package ir.tapsell.plus;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.model.ZoneModelTracker;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceWrapper implements AlgorithmPolicy, InstanceProvider, MethodChannel.MethodCallHandler, EntryWriter {
   /**
    * Role selector: 6, 7 and every other value pick a branch in onMethodCall, 3 and every other
    * value pick a branch in get(), and 12 makes the int constructor build a map.
    */
   public final int kind;
   public static final Object lock = new Object();
   /**
    * Kind-12 instance created on the first getMapHolder call, whose payload maps string keys to
    * WaterfallTracker objects.
    */
   public static ServiceWrapper mapHolder;
   public static ZoneCache primaryCache;
   public static ZoneCache secondaryCache;
   /**
    * Role-specific state cast by each method; a call whose expected type does not match the
    * constructor that filled it fails with ClassCastException.
    */
   public Object payload;
   /**
    * Fallback message-info lookup the int constructor uses when the reflective factory lookup
    * fails.
    */
   public static final BasicInfoLookup defaultCodec = new BasicInfoLookup(1);

   public ServiceWrapper(Object payload, int kind) {
      this.kind = kind;
      this.payload = payload;
   }

   /**
    * Creates the kind-12 holder with an empty HashMap on first use and returns the same object
    * afterwards.
    */
   public static ServiceWrapper getMapHolder() {
      if(mapHolder == null) {
         mapHolder = new ServiceWrapper(12);
      }

      return mapHolder;
   }


   /**
    * getPrimaryCache and getSecondaryCache each build their ZoneCache on first call; findZoneModel
    * and findFilledZone call them so the caches exist before a lookup.
    */
   public static ZoneCache getPrimaryCache() {
      if(primaryCache == null) {
         primaryCache = new ZoneCache();
      }

      return primaryCache;
   }

   public static ZoneCache getSecondaryCache() {
      if(secondaryCache == null) {
         secondaryCache = new ZoneCache();
      }

      return secondaryCache;
   }

   public static ServiceWrapper instance;

   /**
    * The first call builds a kind-0 wrapper from the application context, so the static instance
    * never holds an activity; later calls return that instance whatever context they pass.
    */
   public static synchronized ServiceWrapper getInstance(Context context) {
      Context applicationContext = context.getApplicationContext();

      ServiceWrapper result;
      synchronized(ServiceWrapper.class) {
         result = instance;
         if(result == null) {
            result = new ServiceWrapper(applicationContext);
            instance = result;
         }
      }

      return result;
   }

   @Override
   public Object createWithProvider(String algorithm) throws GeneralSecurityException {
      String[] providerNames = new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
      ArrayList providers = new ArrayList();

      // The bound 3 matches the length of providerNames.
      for(int i = 0; i < 3; ++i) {
         Provider provider = Security.getProvider(providerNames[i]);
         if(provider != null) {
            providers.add(provider);
         }
      }

      Iterator iterator = providers.iterator();

      Exception firstError = null;
      while(iterator.hasNext()) {
         Provider provider = (Provider)iterator.next();

         try {
            return ((ProviderEngine)this.payload).create(algorithm, provider);
         } catch (Exception e) {
            // Only the first failure is kept, as the cause of the final exception; if no provider
            // is installed the cause stays null.
            if(firstError == null) {
               firstError = e;
            }
         }
      }

      throw new GeneralSecurityException("No good Provider found.", firstError);
   }

   /**
    * Writes a nested message in the protobuf length-delimited form: a tag with wire type 2, a
    * varint byte count, then the body written by the layout back through this wrapper as the
    * EntryWriter. The count must come from the same layout that writes the body, or readers would
    * misjudge where the field ends.
    */
   public void writeMessage(int fieldNumber, Object value, MessageLayout layout) {
      OutputSink output = (OutputSink)this.payload;
      SerializableMessage message = (SerializableMessage)value;
      output.writeTag(fieldNumber, 2);
      output.writeVarint(message.serializedSize(layout));
      layout.writeTo(message, this);
   }

   @Override
   public void onMethodCall(MethodCall call, MethodChannel.Result result) {
      switch(this.kind) {
      case 6: {
         ChannelBinding localizationBinding = (ChannelBinding)this.payload;
         if(localizationBinding.handler != null) {
            // Only Localization.getStringResource is served; any other method name is answered as
            // not implemented.
            if(!call.method.equals("Localization.getStringResource")) {
               result.notImplemented();
            } else {
               JSONObject arguments = (JSONObject)call.arguments;
               try {
                  String key = arguments.getString("key");
                  // locale is optional and reaches the handler as null when absent, while a
                  // missing key throws JSONException and becomes an error reply.
                  String locale = arguments.has("locale") ? arguments.getString("locale") : null;
                  result.success(((LocalizationSupport)localizationBinding.handler).getStringResource(key, locale));
               } catch (JSONException e) {
                  result.error("error", e.getMessage(), (Object)null);
               }
            }
         }
         break;
      }
      case 7: {
         PlatformViewsBinding viewsBinding = (PlatformViewsBinding)this.payload;
         PlatformViewsHandler handler = (PlatformViewsHandler)viewsBinding.handler;
         if(handler != null) {
            String method = call.method;
            Object arguments = call.arguments;
            switch(method) {
            case "create": {
               Map createArgs = (Map)arguments;
               // hybrid defaults to false when the key is absent.
               boolean hybrid = createArgs.containsKey("hybrid") && ((Boolean)createArgs.get("hybrid")).booleanValue();

               ByteBuffer params;
               // params is optional; when present its bytes are wrapped without copying, otherwise
               // the request gets null.
               if(createArgs.containsKey("params")) {
                  params = ByteBuffer.wrap((byte[])createArgs.get("params"));
               } else {
                  params = null;
               }

               try {
                  // The creation mode is picked in order: legacy when the handler asks for it,
                  // then hybrid, then texture. Legacy and hybrid requests carry zero geometry, and
                  // only the legacy request carries no display mode.
                  if(handler.usesLegacyCreation()) {
                     int id = ((Integer)createArgs.get("id")).intValue();
                     String viewType = (String)createArgs.get("viewType");
                     int direction = ((Integer)createArgs.get("direction")).intValue();
                     PlatformViewCreateRequest request = new PlatformViewCreateRequest(id, viewType, 0.0D, 0.0D, 0.0D, 0.0D, direction, (ViewDisplayMode)null, params);
                     handler.createLegacyView(request);
                     throw null;
                  }

                  if(hybrid) {
                     int id = ((Integer)createArgs.get("id")).intValue();
                     String viewType = (String)createArgs.get("viewType");
                     int direction = ((Integer)createArgs.get("direction")).intValue();
                     PlatformViewCreateRequest request = new PlatformViewCreateRequest(id, viewType, 0.0D, 0.0D, 0.0D, 0.0D, direction, ViewDisplayMode.HYBRID_ONLY, params);
                     handler.createHybridView(request);
                     throw null;
                  }

                  // Absent hybridFallback counts as false, which picks virtual fallback for the
                  // texture view.
                  boolean hybridFallback = createArgs.containsKey("hybridFallback") && ((Boolean)createArgs.get("hybridFallback")).booleanValue();

                  int id = ((Integer)createArgs.get("id")).intValue();
                  String viewType = (String)createArgs.get("viewType");
                  // top and left default to 0.0 when absent, while width, height, id and direction
                  // must be present, or unboxing throws NullPointerException.
                  double top = createArgs.containsKey("top") ? ((Double)createArgs.get("top")).doubleValue() : 0.0D;
                  double left = createArgs.containsKey("left") ? ((Double)createArgs.get("left")).doubleValue() : 0.0D;
                  double width = ((Double)createArgs.get("width")).doubleValue();
                  double height = ((Double)createArgs.get("height")).doubleValue();
                  int direction = ((Integer)createArgs.get("direction")).intValue();
                  ViewDisplayMode displayMode;
                  if(hybridFallback) {
                     displayMode = ViewDisplayMode.TEXTURE_WITH_HYBRID_FALLBACK;
                  } else {
                     displayMode = ViewDisplayMode.TEXTURE_WITH_VIRTUAL_FALLBACK;
                  }

                  PlatformViewCreateRequest request = new PlatformViewCreateRequest(id, viewType, top, left, width, height, direction, displayMode, params);
                  handler.createTextureView(request);
                  throw null;
               } catch (IllegalStateException e) {
                  result.error("error", Log.getStackTraceString(e), (Object)null);
               }
               break;
            }
            case "offset": {
               Map offsetArgs = (Map)arguments;
               try {
                  handler.offset((Integer)offsetArgs.get("id"), (Double)offsetArgs.get("top"), (Double)offsetArgs.get("left"));
                  result.success((Object)null);
               } catch (IllegalStateException e) {
                  result.error("error", Log.getStackTraceString(e), (Object)null);
               }
               break;
            }
            case "resize": {
               Map resizeArgs = (Map)arguments;
               // width and height must be Double values, as sent by the Dart side; the reply is
               // sent later by ResizeResultCallback, so no success call follows here.
               ResizeRequest resizeRequest = new ResizeRequest((Integer)resizeArgs.get("id"), (Double)resizeArgs.get("width"), (Double)resizeArgs.get("height"));

               try {
                  handler.resize(resizeRequest, new ResizeResultCallback(result));
               } catch (IllegalStateException e) {
                  result.error("error", Log.getStackTraceString(e), (Object)null);
               }
               break;
            }
            case "clearFocus": {
               // clearFocus sends the bare view id as its argument, not a map.
               int viewId = ((Integer)arguments).intValue();

               try {
                  handler.clearFocus(viewId);
                  result.success((Object)null);
               } catch (IllegalStateException e) {
                  result.error("error", Log.getStackTraceString(e), (Object)null);
               }
               break;
            }
            case "synchronizeToNativeViewHierarchy": {
               // The argument here is a bare Boolean.
               boolean synchronize = ((Boolean)arguments).booleanValue();

               try {
                  handler.synchronizeToNativeViewHierarchy(synchronize);
                  result.success((Object)null);
               } catch (IllegalStateException e) {
                  result.error("error", Log.getStackTraceString(e), (Object)null);
               }
               break;
            }
            case "touch": {
               // Touch data arrives as a positional list of 16 entries, indices 0 to 15, whose
               // order must match the sender. Entries 9 and 10 are narrowed from double to float,
               // entry 15 accepts any Number widened to long, and entries 5 and 6 pass through
               // untyped.
               List touchArgs = (List)arguments;
               TouchEvent touchEvent = new TouchEvent((Integer)touchArgs.get(0), (Number)touchArgs.get(1), (Number)touchArgs.get(2),
                     (Integer)touchArgs.get(3), (Integer)touchArgs.get(4), touchArgs.get(5), touchArgs.get(6),
                     (Integer)touchArgs.get(7), (Integer)touchArgs.get(8),
                     (float)((Double)touchArgs.get(9)).doubleValue(),
                     (float)((Double)touchArgs.get(10)).doubleValue(), (Integer)touchArgs.get(11),
                     (Integer)touchArgs.get(12), (Integer)touchArgs.get(13), (Integer)touchArgs.get(14),
                     ((Number)touchArgs.get(15)).longValue());

               try {
                  handler.onTouch(touchEvent);
                  result.success((Object)null);
               } catch (IllegalStateException e) {
                  result.error("error", Log.getStackTraceString(e), (Object)null);
               }
               break;
            }
            case "setDirection": {
               Map directionArgs = (Map)arguments;
               int viewId = ((Integer)directionArgs.get("id")).intValue();
               int direction = ((Integer)directionArgs.get("direction")).intValue();

               try {
                  handler.setDirection(viewId, direction);
                  result.success((Object)null);
               } catch (IllegalStateException e) {
                  result.error("error", Log.getStackTraceString(e), (Object)null);
               }
               break;
            }
            case "dispose": {
               // Unlike clearFocus, dispose receives a map holding the id.
               int viewId = ((Integer)((Map)arguments).get("id")).intValue();

               try {
                  handler.dispose(viewId);
                  result.success((Object)null);
               } catch (IllegalStateException e) {
                  result.error("error", Log.getStackTraceString(e), (Object)null);
               }
               break;
            }
            default:
               result.notImplemented();
               break;
            }
         }
         break;
      }
      // Handles text processing for every kind other than 6 and 7.
      default: {
         ChannelBinding textBinding = (ChannelBinding)this.payload;
         TextProcessor processor = (TextProcessor)textBinding.handler;
         if(processor != null) {
            String method = call.method;
            Object arguments = call.arguments;
            if(method.equals("ProcessText.processTextAction")) {
               try {
                  // Arguments are a list of [actionId, text, readOnly]; processTextAction receives
                  // result and replies itself.
                  ArrayList actionArgs = (ArrayList)arguments;
                  String actionId = (String)actionArgs.get(0);
                  String text = (String)actionArgs.get(1);
                  boolean readOnly = ((Boolean)actionArgs.get(2)).booleanValue();
                  ((TextProcessor)textBinding.handler).processTextAction(actionId, text, readOnly, result);
               } catch (IllegalStateException e) {
                  result.error("error", e.getMessage(), (Object)null);
               }
            } else if(method.equals("ProcessText.queryTextActions")) {
               try {
                  result.success((Object)processor.queryTextActions());
               } catch (IllegalStateException e) {
                  result.error("error", e.getMessage(), (Object)null);
               }
            } else {
               result.notImplemented();
            }
         }
         break;
      }
      }

   }

   /**
    * Valid only when payload is the kind-12 HashMap; returns null for a key that has no tracker.
    */
   public WaterfallTracker getWaterfallTracker(String key) {
      return (WaterfallTracker)((HashMap)this.payload).get(key);
   }

   /**
    * Follows key to tracker to waterfall model to zone list, treating a null at any step as no
    * match. It returns the first ZoneModel whose zone id equals zoneId and logs that model's
    * network name. Unknown keys return null.
    */
   public ZoneModel findZoneModel(String key, String zoneId) {
      if(((HashMap)this.payload).containsKey(key)) {
         // Called only so the primary cache exists; the returned cache is not used here.
         getPrimaryCache();
         WaterfallTracker tracker = this.getWaterfallTracker(key);
         WaterfallModel waterfallModel;
         if(tracker != null) {
            waterfallModel = tracker.waterfall;
         } else {
            waterfallModel = null;
         }

         List<ZoneModel> waterfall;
         if(waterfallModel != null) {
            waterfall = waterfallModel.getWaterfall();
         } else {
            waterfall = null;
         }

         if(waterfall != null) {
            for(ZoneModel model : waterfall) {
               // A null zoneId never equals a model's id, so a failed search in findFilledZone
               // ends with null here.
               if(model.getZoneId().equals(zoneId)) {
                  String networkName = model.getName().name();
                  LogHelper.log(Log.DEBUG, LogHelper.builder("AdNetwork is "), networkName, null);
                  return model;
               }
            }
         }
      }

      return null;
   }

   /**
    * Walks the key's zone trackers in insertion order, since they are held in a LinkedHashMap, and
    * picks the first zone that has both filled and tried to show; findZoneModel then resolves that
    * id. Example: trackers A (filled, not tried) and B (filled and tried) give B's model.
    */
   public ZoneModel findFilledZone(String key) {
      if(((HashMap)this.payload).containsKey(key)) {
         getSecondaryCache();
         WaterfallTracker tracker = this.getWaterfallTracker(key);
         String zoneId = null;
         if(tracker != null) {
            LinkedHashMap zoneTrackers = tracker.zoneTrackers;
            if(zoneTrackers != null) {
               Iterator iterator = zoneTrackers.entrySet().iterator();

               while(iterator.hasNext()) {
                  Map.Entry entry = (Map.Entry)iterator.next();
                  if(((ZoneModelTracker)entry.getValue()).hasFilled() && ((ZoneModelTracker)entry.getValue()).hasTriedToShow()) {
                     zoneId = (String)entry.getKey();
                     break;
                  }
               }
            }
         }

         return this.findZoneModel(key, zoneId);
      }

      return null;
   }

   /**
    * Kind 0: keeps the shared SignInStorage as payload and loads its default account. When a
    * non-empty default account id is stored, the options JSON saved under that id's prefixed key
    * is passed to GoogleSignInOptions.b.
    */
   public ServiceWrapper(Context context) {
      this.kind = 0;
      SignInStorage storage = SignInStorage.getInstance(context);
      this.payload = storage;
      storage.loadDefaultAccount();
      String accountId = storage.getValue("defaultGoogleSignInAccount");
      if(!TextUtils.isEmpty(accountId)) {
         String optionsJson = storage.getValue(SignInStorage.prefixKey("googleSignInOptions", accountId));
         if(optionsJson != null) {
            try {
               GoogleSignInOptions.b(optionsJson);
            } catch (JSONException e) {
               // unparsable stored options are ignored
            }
         }
      }

   }

   /**
    * Kind 5: copies the set into a new ArrayList, so later changes to the set do not reach
    * payload; element order is whatever order the HashSet iterates in.
    */
   public ServiceWrapper(HashSet set) {
      this.kind = 5;
      this.payload = new ArrayList(Collections.unmodifiableList(new ArrayList(set)));
   }

   /**
    * Kind 12 gets an empty map for waterfall trackers; any other kind gets a composite
    * message-info lookup.
    */
   public ServiceWrapper(int kind) {
      this.kind = kind;
      switch (kind) {
         case 12:
            this.payload = new HashMap<>();
            return;
         default:
            SchemaRegistry registry = SchemaRegistry.instance;
            MessageInfoLookup lookup;
            try {
               // Looks up the descriptor-based factory by reflection; any failure, including the
               // class being absent at runtime, falls back to defaultCodec.
               lookup = (MessageInfoLookup) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", (Class<?>[]) null).invoke(null, (Object[])null);
            } catch (Exception e) {
               lookup = defaultCodec;
            }

            // The standard lookup is listed first and the reflective or fallback lookup second.
            MessageInfoLookup[] lookups = new MessageInfoLookup[]{BasicInfoLookup.standard, lookup};
            CompositeInfoLookup composite = new CompositeInfoLookup();
            composite.lookups = lookups;
            Charset charset = ByteUtils.charset;
            this.payload = composite;
            return;
      }
   }

   /**
    * Kind 1: rejects a null keysetName before touching preferences. With a null prefFileName it
    * opens the default shared preferences, otherwise the named file with mode 0; payload becomes
    * the options' KeyedHolder, which getKeysetHandle reads.
    */
   public ServiceWrapper(KeysetOptions options) {
      this.kind = 1;
      Context context = (Context)options.context;
      String keysetName = (String)options.keysetName;
      String prefFileName = (String)options.prefFileName;
      if(keysetName == null) {
         throw new IllegalArgumentException("keysetName cannot be null");
      } else {
         Context applicationContext = context.getApplicationContext();
         if(prefFileName == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
         } else {
            applicationContext.getSharedPreferences(prefFileName, 0).edit();
         }

         this.payload = (KeyedHolder)options.holder;
      }
   }

   /**
    * Kind 13: links the sink back to this wrapper through output.writer, so the sink and
    * writeMessage each reach the other.
    */
   public ServiceWrapper(OutputSink output) {
      this.kind = 13;
      this.payload = output;
      output.writer = this;
   }

   /**
    * Kind 10: registers a handler that wraps this wrapper on the flutter/spellcheck channel using
    * the standard codec; payload stays null.
    */
   public ServiceWrapper(BinaryMessenger host) {
      this.kind = 10;
      KeyedHolder callHandler = new KeyedHolder(this, 8);
      (new MethodChannel(host, "flutter/spellcheck", StandardMethodCodec.INSTANCE)).setMethodCallHandler(callHandler);
   }

   @Override
   public Object get() {
      switch(this.kind) {
         case 3:
            Context context = (Context)((LocalizationSupport)this.payload).context;
            TimeSource wallClock = new TimeSource(18);
            TimeSource monotonicClock = new TimeSource(16);
            return new CompoundHolder(context, 11, wallClock, monotonicClock);
         default:
            Context appContext = ((ContextSupplier)this.payload).get();
            int schemaVersion = Integer.valueOf(EventSchemaManager.schemaVersion);
            return new EventSchemaManager(appContext, schemaVersion, "com.google.android.datatransport.events");
      }
   }

   /**
    * Locks the wrapper, then the holder, and rebuilds the handle on each call from the keyset its
    * reader returns, so reads through the same holder run one at a time.
    */
   public synchronized KeyHandle getKeysetHandle() throws GeneralSecurityException {
      KeyedHolder holder = (KeyedHolder)this.payload;
      KeyHandle handle;
      synchronized(holder) {
         handle = KeyHandle.fromKeyset((KeysetData)((KeysetReader)holder.target).read());
      }

      return handle;
   }

   /**
    * Clears every stored key while holding the storage lock; apply() writes to disk in the
    * background, and the finally block releases the lock even if the edit throws.
    */
   public synchronized void clearPreferences() {
      SignInStorage storage = (SignInStorage)this.payload;
      storage.lock.lock();
      try {
         storage.preferences.edit().clear().apply();
      } finally {
         storage.lock.unlock();
      }
   }
}
