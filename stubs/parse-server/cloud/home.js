// Cloud functions of the main screen (MainActivity / HomeFragment), each answering from its parameters and the
// stored rows.

const FINISHED = 'lEHKk0ancS';      // StatusCorrida id of a finished ride (RideStatus.FINISHED)
const TOP_DESTINATIONS = 5;          // favourites handed to the app
const ORIGIN_RADIUS_KM = 2;          // with an origin, only rides that started this close to it count
const DRIVERS_RADIUS_KM = 5;         // drivers shown around the client
const DRIVERS_LIMIT = 20;

const pointer = (className, objectId) => {
  const o = new Parse.Object(className);
  o.id = objectId;
  return o;
};
const isNumber = (v) => typeof v === 'number' && Number.isFinite(v);
const point = (p) => ({ latitude: p.latitude, longitude: p.longitude });

// getPassengerTopDestinations {passengerId?, origin? {latitude, longitude}} (PassengerTopDestinationsTask): the
// passenger's most frequent destinations, from its finished rides (Corrida: cliente, status, origem,
// origemGeoPoint, final_destino_texto, destino_coordenadas [[lat, lng]]). Rides are grouped by destination text
// (case and spaces aside); each group answers with its latest ride's origin and destination and "orders", the
// number of rides in it; most ordered first, then the most recent. Without passengerId, the signed-in user's client.
Parse.Cloud.define('getPassengerTopDestinations', async (req) => {
  let passengerId = req.params.passengerId;
  if (!passengerId) {
    if (!req.user) throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'passengerId or a signed-in user is required');
    const client = await new Parse.Query('Cliente').equalTo('user', req.user).first({ useMasterKey: true });
    if (!client) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'no client for the signed-in user');
    passengerId = client.id;
  }
  const query = new Parse.Query('Corrida')
    .equalTo('cliente', pointer('Cliente', passengerId))
    .equalTo('status', pointer('StatusCorrida', FINISHED))
    .exists('final_destino_texto')
    .exists('destino_coordenadas')
    .exists('origemGeoPoint')
    .descending('createdAt')
    .limit(1000);
  const origin = req.params.origin;
  if (origin) {
    if (!isNumber(origin.latitude) || !isNumber(origin.longitude)) {
      throw new Parse.Error(Parse.Error.INVALID_JSON, 'origin needs numeric latitude and longitude');
    }
  }
  // distances worked out here: the stand-in's PostgreSQL has no PostGIS for Parse's geo queries
  const from = origin && new Parse.GeoPoint(origin.latitude, origin.longitude);
  const groups = new Map();
  for (const ride of await query.find({ useMasterKey: true })) {
    if (from && from.kilometersTo(ride.get('origemGeoPoint')) > ORIGIN_RADIUS_KM) continue;
    const [lat, lng] = (ride.get('destino_coordenadas') || [])[0] || [];
    if (!isNumber(lat) || !isNumber(lng)) continue;
    const key = ride.get('final_destino_texto').trim().replace(/\s+/g, ' ').toLowerCase();
    const group = groups.get(key);
    if (group) {
      group.orders += 1;
    } else {
      groups.set(key, {
        destinationAddress: ride.get('final_destino_texto'),
        originAddress: ride.get('origem') || '',
        destination: { latitude: lat, longitude: lng },
        origin: point(ride.get('origemGeoPoint')),
        orders: 1,
        latest: ride.createdAt.getTime(),
      });
    }
  }
  return [...groups.values()]
    .sort((a, b) => b.orders - a.orders || b.latest - a.latest)
    .slice(0, TOP_DESTINATIONS)
    .map(({ latest, ...favourite }) => favourite);
});

// getNearbyDrivers {latitude, longitude} (DriverMarkerSource.fetchNear): the online drivers (Taxista: online,
// localizacao, cor_carro, servico) within DRIVERS_RADIUS_KM of the point, nearest first, each with its position,
// its service's map icon (Servicos.mapIcon, Base64, or null), its vehicle (Servicos.tipo.veiculo) and colour.
Parse.Cloud.define('getNearbyDrivers', async (req) => {
  const { latitude, longitude } = req.params;
  if (!isNumber(latitude) || !isNumber(longitude)) {
    throw new Parse.Error(Parse.Error.INVALID_JSON, 'latitude and longitude must be numbers');
  }
  // distances worked out here: the stand-in's PostgreSQL has no PostGIS for Parse's geo queries
  const here = new Parse.GeoPoint(latitude, longitude);
  const drivers = (await new Parse.Query('Taxista')
    .equalTo('online', true)
    .exists('localizacao')
    .include('servico')
    .limit(1000)
    .find({ useMasterKey: true }))
    .map((driver) => ({ driver, km: here.kilometersTo(driver.get('localizacao')) }))
    .filter(({ km }) => km <= DRIVERS_RADIUS_KM)
    .sort((a, b) => a.km - b.km)
    .slice(0, DRIVERS_LIMIT);
  return drivers.map(({ driver }) => {
    const service = driver.get('servico');
    return {
      ...point(driver.get('localizacao')),
      iconBase64: (service && service.get('mapIcon')) || null,
      vehicle: (service && (service.get('tipo') || {}).veiculo) || null,
      color: driver.get('cor_carro') || null,
    };
  });
});
