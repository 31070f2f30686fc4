// Stand-in for the place services the app's address search calls (not the real providers): Google-, Mapbox-,
// HERE- and Nominatim-shaped answers, built from the small place list in places.json. Mounted by index.js under
// /places; the app's base URLs (src/main/res/values/places_server.xml) point at these prefixes:
//   /places/google/    maps/api/place/autocomplete/json?input=  maps/api/place/textsearch/json?query=
//                      maps/api/place/details/json?place_id=
//   /places/mapbox/    geocoding/v5/mapbox.places/{query}.json
//   /places/here/      v1/geocode?q=
//   /places/nominatim/ reverse?lat=&lon=&format=json
// A search matches the places whose name and address hold every word of the query (letter case and accents
// ignored). Keys and tokens the app sends (key, access_token, apiKey) are accepted and not checked.
const express = require('express');
const places = require('./places.json');

const fold = (s) => String(s).normalize('NFD').replace(/\p{M}+/gu, '').toLowerCase();
const addressOf = (p) => `${p.street}, ${p.number} - ${p.suburb}, ${p.city} - ${p.state}, ${p.postcode}, Brasil`;
const search = (query) => {
  const words = fold(query || '').split(/[\s,]+/).filter(Boolean);
  if (words.length === 0) return [];
  return places.filter((p) => {
    const text = fold(`${p.name} ${p.street} ${p.number} ${p.suburb} ${p.city} ${p.state}`);
    return words.every((w) => text.includes(w));
  }).slice(0, 5);
};
// metres between two points (haversine)
const distance = (lat1, lng1, lat2, lng2) => {
  const r = (d) => (d * Math.PI) / 180;
  const a = Math.sin(r(lat2 - lat1) / 2) ** 2 + Math.cos(r(lat1)) * Math.cos(r(lat2)) * Math.sin(r(lng2 - lng1) / 2) ** 2;
  return 2 * 6371000 * Math.asin(Math.sqrt(a));
};
const googlePlace = (p) => ({
  place_id: p.id, name: p.name, formatted_address: addressOf(p), geometry: { location: { lat: p.lat, lng: p.lng } },
});

const router = express.Router();

router.get('/google/maps/api/place/autocomplete/json', (req, res) => {
  if (!req.query.input) return res.json({ status: 'INVALID_REQUEST', predictions: [] });
  const found = search(req.query.input);
  res.json({
    status: found.length ? 'OK' : 'ZERO_RESULTS',
    predictions: found.map((p) => ({
      place_id: p.id,
      description: `${p.name}, ${addressOf(p)}`,
      structured_formatting: { main_text: p.name, secondary_text: addressOf(p) },
    })),
  });
});

router.get('/google/maps/api/place/textsearch/json', (req, res) => {
  if (!req.query.query) return res.json({ status: 'INVALID_REQUEST', results: [] });
  const found = search(req.query.query);
  res.json({ status: found.length ? 'OK' : 'ZERO_RESULTS', results: found.map(googlePlace) });
});

router.get('/google/maps/api/place/details/json', (req, res) => {
  if (!req.query.place_id) return res.json({ status: 'INVALID_REQUEST' });
  const p = places.find((x) => x.id === req.query.place_id);
  res.json(p ? { status: 'OK', result: googlePlace(p) } : { status: 'NOT_FOUND' });
});

router.get('/mapbox/geocoding/v5/mapbox.places/:file', (req, res) => {
  const query = decodeURIComponent(req.params.file.replace(/\.json$/, ''));
  res.json({
    type: 'FeatureCollection',
    query: fold(query).split(/[\s,]+/).filter(Boolean),
    features: search(query).map((p) => ({
      id: `poi.${p.id}`, type: 'Feature', text: p.name, place_name: `${p.name}, ${addressOf(p)}`, center: [p.lng, p.lat],
    })),
  });
});

router.get('/here/v1/geocode', (req, res) => {
  if (!req.query.q) return res.status(400).json({ title: 'Input parameter validation failed', status: 400 });
  res.json({
    items: search(req.query.q).map((p) => ({
      id: `here:${p.id}`, title: p.name, resultType: 'place',
      address: { label: `${p.name}, ${addressOf(p)}`, street: p.street, houseNumber: p.number, district: p.suburb,
        city: p.city, state: p.state, postalCode: p.postcode, countryName: 'Brasil' },
      position: { lat: p.lat, lng: p.lng },
    })),
  });
});

// Nominatim's reverse geocoding: the listed place nearest the point, within 1 km; farther, its "Unable to geocode".
router.get('/nominatim/reverse', (req, res) => {
  const lat = Number(req.query.lat);
  const lon = Number(req.query.lon);
  if (!Number.isFinite(lat) || !Number.isFinite(lon)) return res.status(400).json({ error: 'Parameter lat/lon missing' });
  let best = null;
  for (const p of places) {
    const d = distance(lat, lon, p.lat, p.lng);
    if (d <= 1000 && (!best || d < best.d)) best = { p, d };
  }
  if (!best) return res.json({ error: 'Unable to geocode' });
  const p = best.p;
  res.json({
    place_id: p.id, osm_id: p.id, osm_type: 'node', licence: 'local stand-in data',
    lat: String(p.lat), lon: String(p.lng), class: 'place', type: 'house',
    display_name: `${p.name}, ${addressOf(p)}`,
    address: { name: p.name, house_number: p.number, road: p.street, suburb: p.suburb, city: p.city, state: p.state,
      postcode: p.postcode, country: 'Brasil', country_code: 'br' },
    boundingbox: [String(p.lat - 0.001), String(p.lat + 0.001), String(p.lng - 0.001), String(p.lng + 0.001)],
  });
});

module.exports = router;
